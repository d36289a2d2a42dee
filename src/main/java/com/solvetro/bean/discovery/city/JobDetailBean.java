/*
 * Holds one job posting's detail as a mutable object of private fields and plain accessors, with
 * no logic or checks. picUrls and cityAddress have setters but no getters, so values stored
 * through them cannot be read back through this class's methods. id, title, classifyName, phone,
 * addTime, isSelf, the comment, collection and view counters, shareUrl and user have getters only
 * and keep Java defaults unless written directly. The salary bounds are two independent doubles.
 */
package com.solvetro.bean.discovery.city;

import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

/**
 * 同城 招聘详情
 */
public class JobDetailBean {

    /**
     * Getter only; stays 0 unless the field is written directly.
     */
    private long id;
    private String title;
    /**
     * Set through setPicUrls, but this class has no getter for it.
     */
    private String picUrls;
    private String content;
    private String type; // 职位类别
    /**
     * Getter only, stored separately from the type field and not derived from it.
     */
    private String classifyName;
    private String position; // 职位
    /**
     * min and max have separate setters and no ordering is enforced: setMin(8000) followed by
     * setMax(5000) stores both values as given.
     */
    private double min; // 最低月薪
    private double max; // 最高月薪
    private String name; // 公司名称
    private String companyArea; // 公司所在城市
    private String educational; // 学历要求
    /**
     * Unlike labels, this list holds ClassifyBean elements and stays null until set.
     */
    private List<ClassifyBean> welfares; // 福利待遇
    private String city;
    private String address; // 公司详细地址
    private String phone;
    /**
     * Written by setCityAddress but never read by any method here; distinct from address.
     */
    private String cityAddress; // 定位地址
    /**
     * Coordinates are kept as text, so numeric use needs parsing that can throw
     * NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private String addTime;
    private int isSelf;
    /**
     * likeNum and isLike change independently through their own setters.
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

    public String getTitle() {
        return title;
    }

    /**
     * The value goes only into the field; no method of this class returns it.
     */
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

    public String getClassifyName() {
        return classifyName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getEducational() {
        return educational;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }

    public List<ClassifyBean> getWelfares() {
        return welfares;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getWelfares.
     */
    public void setWelfares(List<ClassifyBean> welfares) {
        this.welfares = welfares;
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

    public String getPhone() {
        return phone;
    }

    /**
     * The only accessor for cityAddress.
     */
    public void setCityAddress(String cityAddress) {
        this.cityAddress = cityAddress;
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
     * Leaves isLike unchanged; both fields are updated separately.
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
     * Keeps the given reference with no copy, and null is accepted.
     */
    public void setUsers(List<ReplyUserBean> users) {
        this.users = users;
    }
}
