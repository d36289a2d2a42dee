/*
 * Extends CommentsUserBean with a city, an isAttention flag and a nullable auth value, and moves
 * all of them through a Parcel by writing the parent's fields first and then its own three. Its
 * CREATOR hands these objects out under the ReplyUserBean type, which compiles only because
 * DiscoveryUserBean is a ReplyUserBean subtype.
 */
package com.solvetro.bean.discovery;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoveryUserBean extends CommentsUserBean {

    private String city;
    private int isAttention;
    private Integer auth;

    public DiscoveryUserBean() {
    }

    /**
     * Reads the CommentsUserBean fields through super(in) first, then city, isAttention and auth,
     * the same order writeToParcel uses.
     */
    protected DiscoveryUserBean(Parcel in) {
        super(in);
        city = in.readString();
        isAttention = in.readInt();
        // readValue pairs with writeValue, which stores a type tag, so a null auth comes back as
        // null rather than as 0.
        auth = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReplyUserBean> CREATOR = new Parcelable.Creator<ReplyUserBean>() {
        @Override
        public ReplyUserBean createFromParcel(Parcel in) {
            return new DiscoveryUserBean(in);
        }

        @Override
        public ReplyUserBean[] newArray(int size) {
            return new DiscoveryUserBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(city);
        dest.writeInt(isAttention);
        dest.writeValue(auth);
    }

    public String getCity() {
        // Callers get an empty string rather than null when no city was set.
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public Integer getAuth() {
        return auth;
    }

    public void setAuth(Integer auth) {
        this.auth = auth;
    }
}
