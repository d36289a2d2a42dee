/*
 * Registration request extending LoginParam with profile fields, accesstokens and an invite code,
 * passed between Android components as a Parcelable. writeToParcel lets LoginParam write its
 * fields first and then appends seven strings. The Parcel constructor mirrors this by calling
 * super(in) before reading the same seven strings in the same order. A new field therefore has to
 * be inserted at matching positions in both methods. toString renders the object, inherited fields
 * included, as Gson JSON.
 */
package com.solvetro.api.param.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class RegisterParam extends LoginParam implements Parcelable {

    private String portrait;
    private String user_name;
    private String city;
    private String university;
    private String labels;
    private String accesstokens;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    private String invite_code;


    /**
     * Static accessor for CREATOR, the factory the Parcelable mechanism uses to rebuild instances.
     */
    public static Creator<RegisterParam> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<RegisterParam> CREATOR = new Creator<RegisterParam>() {
        @Override
        public RegisterParam createFromParcel(Parcel source) {
            return new RegisterParam(source);
        }

        @Override
        public RegisterParam[] newArray(int size) {
            return new RegisterParam[size];
        }
    };


    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * getUserName and getUser_name read the same user_name field, just as both setters write it.
     */
    public String getUserName() {
        return user_name;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getAccesstokens() {
        return accesstokens;
    }

    public void setAccesstokens(String accesstokens) {
        this.accesstokens = accesstokens;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    // 通过构造函数来初始化

    protected RegisterParam(Parcel in) {
        // Must come first because the parent's values sit at the front of the parcel.
        super(in);
        this.portrait = in.readString();
        this.user_name = in.readString();
        this.city = in.readString();
        this.university = in.readString();
        this.labels = in.readString();
        this.accesstokens = in.readString();
        this.invite_code = in.readString();
    }

    /**
     * No-argument constructor for building a request by hand; every field declared here starts
     * null.
     */
    public RegisterParam() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first so that super(in) in the Parcel constructor finds them
        // at the front.
        super.writeToParcel(dest, flags);

        dest.writeString(this.portrait);
        dest.writeString(this.user_name);
        dest.writeString(this.city);
        dest.writeString(this.university);
        dest.writeString(this.labels);
        dest.writeString(this.accesstokens);
        dest.writeString(this.invite_code);

    }


}
