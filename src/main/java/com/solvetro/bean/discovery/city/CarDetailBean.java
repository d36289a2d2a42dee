/*
 * Holds one car listing: size, title, picUrls, specs, prices, contact, labels, reply users, the
 * poster, counters for likes, comments, collections and views, share link, location and delivery
 * terms. As a Parcelable, the whole record can travel through a Parcel, including the nested label
 * list, the reply user list and the poster. writeToParcel and the Parcel constructor handle 38
 * values in one fixed sequence that differs from the declaration order, so both must change
 * together.
 */
package com.solvetro.bean.discovery.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

public class CarDetailBean implements Parcelable {
    private long id;
    /**
     * 高度
     */
    private int high;
    /**
     * 宽度
     */
    private int wide;
    /**
     * 标题
     */
    private String title;
    /**
     * 图片地址
     */
    private String picUrls;
    /**
     * 位置
     */
    private String location;
    /**
     * 城市
     */
    private String city;
    /**
     * 添加时间
     */
    private String addTime;
    /**
     * 车辆品牌
     */
    private String brand;
    /**
     * 车辆车型
     */
    private String model;
    /**
     * 类型
     */
    private String type;
    /**
     * 座位数
     */
    private String seat;
    /**
     * 颜色
     */
    private String color;
    /**
     * 车辆上牌时间
     */
    private String getTime;
    /**
     * 是否是自己的车辆  1是，0否
     */
    private int isSelf;
    /**
     * 公里数
     */
    private double km;
    /**
     * 购买价格
     */
    private double buyPrice;
    /**
     * 出售价格
     */
    private double salePrice;
    /**
     * 联系人
     */
    private String name;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 留言
     */
    private String content;
    /**
     * 二手车标签
     */
    private List<DiscoveryLabelBean> labels;
    /**
     * 回复列表
     */
    private List<ReplyUserBean> users;
    /**
     * 用户信息
     */
    private DiscoveryUserBean user;
    /**
     * 点赞数量
     */
    private long likeNum;
    /**
     * 是否点赞，1是，0否
     */
    private int isLike;
    /**
     * 评论条数
     */
    private long commentNum;
    /**
     * 收藏数量
     */
    private long collectionNum;
    /**
     * 是否是收藏 1是，0否
     */
    private long isCollection;
    /**
     * 分享地址
     */
    private String shareUrl;

    /**
     * 位置相关
     */
    private String address, latitude, longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Latitude and longitude are kept as strings here, unlike the doubles in FilterBean, so this
     * class does no parsing on them.
     */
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


    /**
     * Leaves every number at 0 and every reference at null until setters assign them.
     */
    public CarDetailBean() {
    }

    /**
     * Reads the 38 values in the order writeToParcel writes them. A missing or swapped read leaves
     * every following field holding a neighbour's data.
     */
    protected CarDetailBean(Parcel in) {
        id = in.readLong();
        high = in.readInt();
        wide = in.readInt();
        title = in.readString();
        picUrls = in.readString();
        city = in.readString();
        addTime = in.readString();
        brand = in.readString();
        model = in.readString();
        type = in.readString();
        seat = in.readString();
        color = in.readString();
        getTime = in.readString();
        isSelf = in.readInt();
        km = in.readDouble();
        buyPrice = in.readDouble();
        salePrice = in.readDouble();
        name = in.readString();
        phone = in.readString();
        content = in.readString();
        // createTypedArrayList returns null when a null list was written. Otherwise it returns a
        // new ArrayList built one entry at a time by DiscoveryLabelBean.CREATOR.
        labels = in.createTypedArrayList(DiscoveryLabelBean.CREATOR);
        // Each entry is rebuilt with ReplyUserBean.CREATOR, which reads only visittoken and
        // userName. The stream stays aligned only when the written entries produced exactly those
        // two strings.
        users = in.createTypedArrayList(ReplyUserBean.CREATOR);
        // readParcelable reads the class name that writeParcelable stored and uses that class's
        // CREATOR, resolved through DiscoveryUserBean's class loader. A null poster is written as
        // a null marker and read back as null.
        user = in.readParcelable(DiscoveryUserBean.class.getClassLoader());
        likeNum = in.readLong();
        isLike = in.readInt();
        commentNum = in.readLong();
        collectionNum = in.readLong();
        isCollection = in.readLong();
        shareUrl = in.readString();
        // location is read here, after shareUrl, although it is declared near the top. The Parcel
        // sequence, not the declaration order, decides where each field sits.
        location = in.readString();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        oldPrice = in.readString();
        lookNum = in.readInt();
        freight = in.readString();
        freightFree = in.readInt();
        sendType = in.readInt();
    }

    /**
     * lookNum, freight, freightFree and sendType are declared after the Parcel constructor, but
     * they are still its last four reads, in this same order.
     */
    private int lookNum;                  //浏览记录

    private String freight;              // 运费
    private int freightFree;              //免费配送金额
    private int sendType;               //配送方式

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getFreightFree() {
        return freightFree;
    }

    public void setFreightFree(int freightFree) {
        this.freightFree = freightFree;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<CarDetailBean> CREATOR = new Creator<CarDetailBean>() {
        @Override
        public CarDetailBean createFromParcel(Parcel in) {
            return new CarDetailBean(in);
        }

        @Override
        public CarDetailBean[] newArray(int size) {
            return new CarDetailBean[size];
        }
    };

    public static Parcelable.Creator<CarDetailBean> getCREATOR() {
        return CREATOR;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getWide() {
        return wide;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public double getKm() {
        return km;
    }

    public void setKm(double km) {
        this.km = km;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * oldPrice is a String, unlike the double buyPrice and salePrice. In the Parcel it sits
     * between longitude and lookNum.
     */
    private String oldPrice;

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public DiscoveryUserBean getUser() {
        return user;
    }

    public void setUser(DiscoveryUserBean user) {
        this.user = user;
    }

    public long getLikeNum() {
        return likeNum;
    }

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

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public long getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(long collectionNum) {
        this.collectionNum = collectionNum;
    }

    public long getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(long isCollection) {
        this.isCollection = isCollection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 38 values in the fixed sequence the Parcel constructor reads. Strings go through
     * writeString, which keeps a null distinct from an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(high);
        dest.writeInt(wide);
        dest.writeString(title);
        dest.writeString(picUrls);
        dest.writeString(city);
        dest.writeString(addTime);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(type);
        dest.writeString(seat);
        dest.writeString(color);
        dest.writeString(getTime);
        dest.writeInt(isSelf);
        dest.writeDouble(km);
        dest.writeDouble(buyPrice);
        dest.writeDouble(salePrice);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(content);
        // writeTypedList stores the list length, or -1 for a null list, followed by a presence
        // marker and each entry's own writeToParcel output, matching createTypedArrayList on the
        // read side.
        dest.writeTypedList(labels);
        dest.writeTypedList(users);
        // writeParcelable records the object's class name before its fields so the reader can find
        // the CREATOR. The flags are passed through unchanged.
        dest.writeParcelable(user, flags);
        dest.writeLong(likeNum);
        // isLike is an int while isCollection is a long, and each is parceled with the matching
        // writeInt or writeLong. Changing a field's type therefore means changing both the writer
        // and the reader.
        dest.writeInt(isLike);
        dest.writeLong(commentNum);
        dest.writeLong(collectionNum);
        dest.writeLong(isCollection);
        dest.writeString(shareUrl);
        dest.writeString(location);
        dest.writeString(address);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(oldPrice);
        dest.writeInt(lookNum);
        dest.writeString(freight);
        dest.writeInt(freightFree);
        dest.writeInt(sendType);
    }
}
