/*
 * Carries a name and picture URL pair that can pass between Android components as a Parcelable;
 * writeToParcel writes the two strings, and the Parcel constructor, reached through CREATOR, reads
 * them back.
 */
package com.solvetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseIconBean implements Parcelable {
    private String name;
    private String picUrl;

    public BaseIconBean(){
    }

    public BaseIconBean(String name, String picUrl) {
        this.name = name;
        this.picUrl = picUrl;
    }

    protected BaseIconBean(Parcel in) {
        name = in.readString();
        picUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, since a Parcel
        // stores values by position, not by name.
        dest.writeString(name);
        dest.writeString(picUrl);
    }

    public static final Creator<BaseIconBean> CREATOR = new Creator<BaseIconBean>() {
        @Override
        public BaseIconBean createFromParcel(Parcel in) {
            return new BaseIconBean(in);
        }

        @Override
        public BaseIconBean[] newArray(int size) {
            return new BaseIconBean[size];
        }
    };
}
