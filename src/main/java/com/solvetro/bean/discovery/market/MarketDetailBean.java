/*
 * Holds the details of one market listing as a mutable bean that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor are a matched pair. A
 * Parcel stores no field names, so both must handle the same fields in the same order and with the
 * same widths. The framework rebuilds the bean through CREATOR, which calls the Parcel
 * constructor.
 */
package com.solvetro.bean.discovery.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

/**
 * 发现模块 市集 详情实体
 */
public class MarketDetailBean implements Parcelable {

    private long id;
    private String picUrls;
    private String title;
    private double price;
    private double oldPrice;
    private String location;
    private String city;
    private String content;
    private long likeNum;
    private int isLike;
    private long commentNum;
    private long collectionNum;
    private String classifyName;
    /**
     * Stored as a long, while isLike and isSelf are ints. The parcel code uses writeLong/readLong
     * here and writeInt/readInt for those two, so changing any of these types means changing both
     * parcel methods to match.
     */
    private long isCollection;
    private int isSelf;
    private DiscoveryUserBean user;
    private String shareUrl;
    private String addTime;
    /**
     * sendType, freightFree, freight and lookNum are not written to the parcel, so a copy rebuilt
     * through CREATOR holds 0 for them.
     */
    private int sendType; //发货方式
    private int freightFree;//是否包邮
    private double freight;  //运费
    private int lookNum;//看了又看

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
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

    /**
     * Coordinates are kept as strings. Like sendType, they stay out of the parcel and come back
     * null after a round trip.
     */
    private String latitude;
    private String longitude;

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
     * Both lists go through the parcel as typed lists. A null list is written as a null marker and
     * is read back as null, not as an empty list.
     */
    private List<DiscoveryLabelBean> labels;
    private List<ReplyUserBean> users;


    /**
     * Leaves every field at 0 or null. The only other constructor is the Parcel constructor, which
     * CREATOR uses.
     */
    public MarketDetailBean() { }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the same static instance as the CREATOR field.
     */
    public static Creator<MarketDetailBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. For example, price is
     * written as a double just before classifyName as a string. Reading the string first would
     * take the double's bytes as a string, and every later field would shift.
     */
    protected MarketDetailBean(Parcel in) {
        this.id = in.readLong();
        this.picUrls = in.readString();
        this.title = in.readString();
        this.price = in.readDouble();
        this.classifyName = in.readString();
        this.oldPrice = in.readDouble();
        // The class loader is needed to find the app's DiscoveryUserBean class from the class name
        // stored by writeParcelable.
        this.user = in.readParcelable(DiscoveryUserBean.class.getClassLoader());
        this.location = in.readString();
        this.city = in.readString();
        this.content = in.readString();
        // Uses each element type's CREATOR to rebuild the list items one by one, in the order they
        // were written.
        this.labels = in.createTypedArrayList(DiscoveryLabelBean.CREATOR);
        this.users = in.createTypedArrayList(ReplyUserBean.CREATOR);
        this.likeNum = in.readLong();
        this.isLike = in.readInt();
        this.commentNum = in.readLong();
        this.collectionNum = in.readLong();
        // readLong matches the writeLong used for isCollection. Reading an int here would misalign
        // every field after it.
        this.isCollection = in.readLong();
        this.isSelf = in.readInt();
        this.shareUrl = in.readString();
        this.addTime = in.readString();
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public DiscoveryUserBean getUser() {
        return user;
    }

    public void setUser(DiscoveryUserBean user) {
        this.user = user;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type.
     */
    public static final Creator<MarketDetailBean> CREATOR = new Creator<MarketDetailBean>() {
        @Override
        public MarketDetailBean createFromParcel(Parcel in) {
            return new MarketDetailBean(in);
        }

        @Override
        public MarketDetailBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new MarketDetailBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. A new parcelled field must be added at the same
        // position here and in the Parcel constructor.
        dest.writeLong(this.id);
        dest.writeString(this.picUrls);
        dest.writeString(this.title);
        dest.writeDouble(this.price);
        dest.writeString(this.classifyName);
        dest.writeDouble(this.oldPrice);
        // Writes the user's class name followed by its own data. A null user is written as a
        // marker and read back as null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.location);
        dest.writeString(this.city);
        dest.writeString(this.content);
        // The element count is written first, so the reader knows how many items to rebuild.
        dest.writeTypedList(this.labels);
        dest.writeTypedList(this.users);
        dest.writeLong(this.likeNum);
        dest.writeInt(this.isLike);
        dest.writeLong(this.commentNum);
        dest.writeLong(this.collectionNum);
        dest.writeLong(this.isCollection);
        dest.writeInt(this.isSelf);
        dest.writeString(this.shareUrl);
        dest.writeString(this.addTime);
    }

    /**
     * address is not parcelled either, so it is null after a round trip.
     */
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
