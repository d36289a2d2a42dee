/*
 * Holds one local-service listing's detail, including optional coupon data, as a mutable object
 * with plain accessors and no logic. The coupon is spread over an int flag and a ServiceCouponBean
 * that are set separately, with nothing keeping them in step, so readers check both. Address
 * visibility is likewise an int flag stored beside the area text. id, phone, addTime, isSelf, the
 * comment, collection and view counters, shareUrl and user have getters only and keep Java
 * defaults unless written directly.
 */
package com.solvetro.bean.discovery.city;

import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.mine.ServiceCouponBean;

import java.util.List;

/**
 * 同城 本地服务详情
 */
public class LocalServiceDetailBean {

    /**
     * Getter only; 0 unless written directly.
     */
    private long id;
    /**
     * high and wide are read and written as a paired set of ints, defaulting to 0.
     */
    private int high;
    private int wide;
    private String title;
    private String picUrls;
    private String content;
    /**
     * Free text with no link to any fixed category list in this class.
     */
    private String classifyName; // 服务类型
    private String serviceArea; // 服务区域
    /**
     * A String rather than a fixed set, so any text passes through setProviderType.
     */
    private String providerType; // 个人 / 公司
    private String area; // 地址
    /**
     * Any int is stored; only the value named in the comment is described, so 0, 2 and others are
     * all kept as given.
     */
    private int isOpen; // 1 公开地址
    private String name; // 联系人
    /**
     * Stored without any format check.
     */
    private String email;
    private String phone;
    /**
     * Independent of serviceCoupon: haveCoupon 0 with a non-null coupon, or 1 with a null coupon,
     * can both be stored.
     */
    private int haveCoupon; // 1 发放优惠券
    /**
     * null until setServiceCoupon runs, whatever haveCoupon says.
     */
    private ServiceCouponBean serviceCoupon;
    private String city;
    private String address;
    private String latitude;
    private String longitude;
    private String addTime;
    private int isSelf;
    /**
     * likeNum and isLike each have a setter and are changed independently.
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

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public int getHaveCoupon() {
        return haveCoupon;
    }

    public void setHaveCoupon(int haveCoupon) {
        this.haveCoupon = haveCoupon;
    }

    /**
     * Returns the stored object itself, not a copy.
     */
    public ServiceCouponBean getServiceCoupon() {
        return serviceCoupon;
    }

    /**
     * Accepts null and does not update haveCoupon.
     */
    public void setServiceCoupon(ServiceCouponBean serviceCoupon) {
        this.serviceCoupon = serviceCoupon;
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
     * Only the count changes; isLike is left as it was.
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

    /**
     * Stores the list reference without copying.
     */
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
