/*
 * Holds one rental-house listing's detail as a mutable object of private fields and plain
 * accessors, with no logic or checks, so every getter returns exactly what was last stored. id,
 * phone, addTime, isSelf, the comment, collection and view counters, shareUrl and user have
 * getters but no setters. Within this class they can only be read, and they keep Java defaults (0
 * or null) unless something writes the fields directly. The like count and like flag each have
 * their own setter and are changed independently.
 */
package com.solvetro.bean.discovery.city;

import com.solvetro.bean.BaseIconBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

/**
 * 同城 出租房详情
 */
public class HouseRentDetailBean {

    /**
     * Read only through getId; with no setter it stays 0 unless written directly.
     */
    private long id;
    /**
     * high and wide are a paired set of ints with getters and setters; both default to 0 when
     * never set.
     */
    private int high;
    private int wide;
    private String title;
    /**
     * One String, not a list, so any split into separate URLs is left to the caller.
     */
    private String picUrls;
    private String content;
    private String type; // 服务类型
    private String typeName; // 房屋类型
    private String rentLocation; // 所在区域
    private String rentAddress; // 房屋地址
    /**
     * Stored as a double with no range check, so 0 or negative values are kept as given.
     */
    private double acreage; // 面积
    /**
     * room, hall, kitchen and toilet are four independent counts with nothing linking them; a
     * 2-room, 1-hall, 1-kitchen, 1-toilet layout takes four separate setter calls.
     */
    private int room;
    private int hall;
    private int kitchen;
    private int toilet;
    /**
     * Any int is accepted, and values other than the two in the comment are stored unchanged.
     */
    private int state; // 0 私人 1 中介
    private int personCount;
    /**
     * Read together with priceType: price 100.0 with priceType 1 means 100 per month under that
     * field's codes.
     */
    private double price;
    private int priceType; // 0 日 1 月
    /**
     * Free text, so comparing minimum terms numerically needs parsing first.
     */
    private String shortTime; // 最短租期
    /**
     * matings and furniture share the BaseIconBean element type and stay null until their setters
     * run.
     */
    private List<BaseIconBean> matings;
    private List<BaseIconBean> furniture;
    private String phone;
    private String city;
    private String address;
    /**
     * latitude and longitude are text; Double.parseDouble on them throws NumberFormatException for
     * non-numeric values.
     */
    private String latitude;
    private String longitude;
    private String addTime;
    private int isSelf;
    /**
     * likeNum and isLike are separate fields, so a change to one is not reflected in the other.
     */
    private long likeNum;
    private int isLike;
    private long commentNum;
    private long collectionNum;
    /**
     * Held as a long, while isLike is an int; it has a getter only.
     */
    private long isCollection;
    private int lookNum;
    private String shareUrl;
    /**
     * Poster info; getter only, so it stays null unless written directly.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRentLocation() {
        return rentLocation;
    }

    public void setRentLocation(String rentLocation) {
        this.rentLocation = rentLocation;
    }

    public String getRentAddress() {
        return rentAddress;
    }

    public void setRentAddress(String rentAddress) {
        this.rentAddress = rentAddress;
    }

    public double getAcreage() {
        return acreage;
    }

    public void setAcreage(double acreage) {
        this.acreage = acreage;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public double getPrice() {
        return price;
    }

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

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's list.
     */
    public List<BaseIconBean> getMatings() {
        return matings;
    }

    /**
     * Stores the given reference without copying, and null is accepted.
     */
    public void setMatings(List<BaseIconBean> matings) {
        this.matings = matings;
    }

    public List<BaseIconBean> getFurniture() {
        return furniture;
    }

    public void setFurniture(List<BaseIconBean> furniture) {
        this.furniture = furniture;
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

    /**
     * The text is stored unchecked; any format is accepted.
     */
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
     * Does not touch isLike; callers changing the like state set both fields.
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

    public void setUsers(List<ReplyUserBean> users) {
        this.users = users;
    }
}
