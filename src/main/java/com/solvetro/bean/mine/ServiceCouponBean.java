/*
 * Models a service coupon that can travel in an Android Parcel and can print itself as JSON. The
 * Parcel constructor and writeToParcel must handle the seven fields in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package com.solvetro.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 描述：服务卷
 */

public class ServiceCouponBean implements Parcelable {

    /**
     * id : 808566033415962625
     * explain : 满100元使用
     * cost : 10.00
     * useTimeStart : 2017-10-11 00:00:00
     * useTimeEnd : 2017-10-11 00:00:00
     * getTimeStart : 2017-10-11 00:00:00
     * getTimeEnd : 2017-10-11 00:00:00
     */

    private long id;
    private String explain;
    /**
     * Kept as text, so any arithmetic on the amount needs an explicit parse first.
     */
    private String cost;
    private String useTimeStart;
    private String useTimeEnd;
    private String getTimeStart;
    private String getTimeEnd;

    /**
     * A no-argument constructor, so code can create an empty coupon and fill it through the
     * setters.
     */
    public ServiceCouponBean() {

    }

    /**
     * Reads the long first and then the six strings in the order writeToParcel writes them;
     * changing either side alone shifts every later field.
     */
    protected ServiceCouponBean(Parcel in) {
        id = in.readLong();
        explain = in.readString();
        cost = in.readString();
        useTimeStart = in.readString();
        useTimeEnd = in.readString();
        getTimeStart = in.readString();
        getTimeEnd = in.readString();
    }

    /**
     * flags is ignored, since every field is a primitive or a String written directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(explain);
        dest.writeString(cost);
        dest.writeString(useTimeStart);
        dest.writeString(useTimeEnd);
        dest.writeString(getTimeStart);
        dest.writeString(getTimeEnd);
    }

    /**
     * Parcelable needs this static field to rebuild instances; newArray only allocates the typed
     * array.
     */
    public static final Creator<ServiceCouponBean> CREATOR = new Creator<ServiceCouponBean>() {
        @Override
        public ServiceCouponBean createFromParcel(Parcel in) {
            return new ServiceCouponBean(in);
        }

        @Override
        public ServiceCouponBean[] newArray(int size) {
            return new ServiceCouponBean[size];
        }
    };

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Autoboxes the primitive field, so the result is never null and is 0 when unset.
     */
    public Long getId() {
        return id;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getUseTimeStart() {
        return useTimeStart;
    }

    public void setUseTimeStart(String useTimeStart) {
        this.useTimeStart = useTimeStart;
    }

    public String getUseTimeEnd() {
        return useTimeEnd;
    }

    public void setUseTimeEnd(String useTimeEnd) {
        this.useTimeEnd = useTimeEnd;
    }

    public String getGetTimeStart() {
        return getTimeStart;
    }

    public void setGetTimeStart(String getTimeStart) {
        this.getTimeStart = getTimeStart;
    }

    public String getGetTimeEnd() {
        return getTimeEnd;
    }

    public void setGetTimeEnd(String getTimeEnd) {
        this.getTimeEnd = getTimeEnd;
    }

    /**
     * Builds a new Gson on each call and serializes this object's fields, so the output is JSON
     * rather than the default class-and-hash text.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
