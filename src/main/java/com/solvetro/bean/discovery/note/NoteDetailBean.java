/*
 * Holds the details of one note as a mutable bean that can be passed between Android components as
 * a Parcelable and turned into JSON by toString. The Parcel constructor and writeToParcel mirror
 * each other field by field. The framework reaches the Parcel constructor through CREATOR.
 * getPicUrls trims a leading comma from the stored picture string and saves the trimmed value back
 * into the field, while getPic_urls returns whatever is currently stored.
 */
package com.solvetro.bean.discovery.note;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.DiscoveryUserBean;
import com.solvetro.bean.discovery.ReplyUserBean;

import java.util.List;

/**
 * 发现模块 笔记详情实体类
 */
@SuppressLint("ParcelCreator")
public class NoteDetailBean implements Parcelable{

    private long id;
    /**
     * high and wide are parcelled as ints right after id, in that order.
     */
    private int high;
    private int wide;
    private String picUrls;
    private String content;
    private String title;
    private long likeNum;
    private int isLike;
    private String classifyName;
    private long isCollection;
    private int isSelf;
    private DiscoveryUserBean user;
    private String shareUrl;
    private String addTime;

    private List<DiscoveryLabelBean> labels;

    private List<ReplyUserBean> users;

    private long commentNum;
    private long collectionNum;
    private String city; //城市
    private String address;//笔记详细地址

    public int getReadAuth() {
        return readAuth;
    }

    public void setReadAuth(int readAuth) {
        this.readAuth = readAuth;
    }

    /**
     * Declared below its accessors. It is the last value in the parcel layout.
     */
    private int readAuth;  //谁可见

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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public static Creator<NoteDetailBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads in the same order writeToParcel writes. The long and int types must also match:
     * isCollection is a long, while isLike and isSelf are ints.
     */
    protected NoteDetailBean(Parcel in) {
        this.id = in.readLong();
        this.high = in.readInt();
        this.wide = in.readInt();
        this.picUrls = in.readString();
        this.content = in.readString();
        this.title = in.readString();
        // The class loader lets readParcelable find the app's DiscoveryUserBean class from the
        // stored class name.
        this.user = in.readParcelable(DiscoveryUserBean.class.getClassLoader());
        this.likeNum = in.readLong();
        this.isLike = in.readInt();
        this.isSelf = in.readInt();
        this.commentNum = in.readLong();
        this.collectionNum = in.readLong();
        this.isCollection = in.readLong();
        this.addTime = in.readString();
        this.classifyName = in.readString();
        // A list written as null comes back null, not empty.
        this.labels = in.createTypedArrayList(DiscoveryLabelBean.CREATOR);
        this.users = in.createTypedArrayList(ReplyUserBean.CREATOR);
        this.shareUrl = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        // readAuth is read last. A new parcelled field has to be added at the same position here
        // and in writeToParcel.
        this.readAuth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The id long comes first, then the two ints for high and
        // wide.
        dest.writeLong(this.id);
        dest.writeInt(this.high);
        dest.writeInt(this.wide);
        dest.writeString(this.picUrls);
        dest.writeString(this.content);
        dest.writeString(this.title);
        // A null user is written as a marker and read back as null.
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.likeNum);
        dest.writeInt(this.isLike);
        dest.writeInt(this.isSelf);
        dest.writeLong(this.commentNum);
        dest.writeLong(this.collectionNum);
        dest.writeLong(this.isCollection);
        dest.writeString(this.addTime);
        dest.writeString(this.classifyName);
        dest.writeTypedList(this.labels);
        dest.writeTypedList(this.users);
        dest.writeString(this.shareUrl);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeInt(this.readAuth);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public NoteDetailBean() { }

    /**
     * Removes a single leading comma and stores the result in the field, so the change persists
     * for later parcels, JSON output and getPic_urls. For example, ",a.jpg,b.jpg" becomes
     * "a.jpg,b.jpg", while ",,a.jpg" becomes ",a.jpg" on the first call and "a.jpg" on the second.
     * Null and strings without a leading comma are returned unchanged.
     */
    public String getPicUrls() {
        if (picUrls != null && picUrls.startsWith(",")){
            // substring(1, length) drops only the first character. A lone "," becomes "".
            picUrls = picUrls.substring(1,picUrls.length());
        }
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public DiscoveryUserBean getUser() {
        return user;
    }

    public List<ReplyUserBean> getUsers() {
        return users;
    }

    public void setUsers(List<ReplyUserBean> users) {
        this.users = users;
    }

    public void setUser(DiscoveryUserBean user) {
        this.user = user;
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

    public List<DiscoveryLabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<DiscoveryLabelBean> labels) {
        this.labels = labels;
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

    /**
     * Reads the same field as getPicUrls but never trims it, so a leading comma stays unless
     * getPicUrls has already run.
     */
    public String getPic_urls() {
        return picUrls;
    }

    /**
     * Writes the same field as setPicUrls.
     */
    public void setPic_urls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    @Override
    public String toString(){
        // Gson reads the instance fields directly, including the nested user and the two lists,
        // and skips the static CREATOR by default. Because it reads fields rather than getters,
        // picUrls appears as currently stored.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the bean from a parcel.
     */
    public static final Creator<NoteDetailBean> CREATOR = new Creator<NoteDetailBean>() {
        @Override
        public NoteDetailBean createFromParcel(Parcel in) {
            return new NoteDetailBean(in);
        }

        @Override
        public NoteDetailBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new NoteDetailBean[size];
        }
    };

    /**
     * latitude, longitude and lookNum are not parcelled, so a copy rebuilt through CREATOR has
     * null or 0 for them.
     */
    private String latitude;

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

    private String longitude;

    private int lookNum;//看了又看

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }
}
