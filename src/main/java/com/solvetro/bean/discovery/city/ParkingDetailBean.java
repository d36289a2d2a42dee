/*
 * Holds one parking-space listing's detail as a mutable object of private fields and plain
 * accessors, with no logic or checks. Price meaning depends on two fields read together, the
 * amount and an int code for the period. id, type, phone, addTime, isSelf, the comment, collection
 * and view counters, shareUrl and user have getters only. Within this class these keep Java
 * defaults (0 or null) unless written directly.
 */
package com.solvetro.bean.discovery.city;

import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

/**
 * 同城 停车位详情
 */
public class ParkingDetailBean {

    /**
     * Getter only; 0 unless written directly.
     */
    private long id;
    /**
     * high and wide default to 0 and have separate setters.
     */
    private int high;
    private int wide;
    private String title;
    private String picUrls;
    private String content;
    /**
     * An int here, with a getter only; its comment singles out 1, so 0, 2 and every other value
     * fall into the other case.
     */
    private int type; // 1 地下 其他 露天
    /**
     * Free text, separate from the int type field.
     */
    private String parkType; // 车位类型
    /**
     * A double with no range check; 0 or negative sizes are stored as given.
     */
    private double parkSize; // 车位面积
    private String rentLocation; // 所在城市
    /**
     * Read with priceType: price 5.0 with priceType 0 means 5 per day under that field's codes.
     */
    private double price;
    /**
     * Any int is stored; values outside the two in the comment are kept unchanged.
     */
    private int priceType; // 0 日 1 月
    /**
     * Free text, so numeric comparison needs parsing.
     */
    private String shortTime; // 最短租期
    private String phone;
    private String city;
    private String address;
    /**
     * Coordinates stored as text; parsing can throw NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private String addTime;
    private int isSelf;
    /**
     * likeNum and isLike are updated separately through their own setters.
     */
    private long likeNum;
    private int isLike;
    private long commentNum;
    private long collectionNum;
    private long isCollection;
    private int lookNum;
    private String shareUrl;
    private DiscoveryUserBean user;
    private List<DiscoveryLabelBean> labels;
    private List<ReplyUserBean> users;

    public long getId() {
        return id;
    }

    public int getHigh() {
        return high;
    }

    public int getWide() {
        return wide;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setWide(int wide) {
        this.wide = wide;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored int; there is no setter for it in this class.
     */
    public int getType() {
        return type;
    }

    public String getParkType() {
        return parkType;
    }

    public void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public double getParkSize() {
        return parkSize;
    }

    public void setParkSize(double parkSize) {
        this.parkSize = parkSize;
    }

    public String getRentLocation() {
        return rentLocation;
    }

    public void setRentLocation(String rentLocation) {
        this.rentLocation = rentLocation;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Does not change priceType; callers set both when the price period changes.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getShortTime() {
        return shortTime;
    }

    public void setShortTime(String shortTime) {
        this.shortTime = shortTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public long getLikeNum() {
        return likeNum;
    }

    /**
     * Leaves isLike unchanged.
     */
    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public long getCollectionNum() {
        return collectionNum;
    }

    public long getIsCollection() {
        return isCollection;
    }

    public int getLookNum() {
        return lookNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public DiscoveryUserBean getUser() {
        return user;
    }

    public List<DiscoveryLabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<DiscoveryLabelBean> labels) {
        this.labels = labels;
    }

    public List<ReplyUserBean> getUsers() {
        return users;
    }

    /**
     * Stores the given reference without copying, and null is accepted.
     */
    public void setUsers(List<ReplyUserBean> users) {
        this.users = users;
    }
}
