/*
 * Registration request for a third-party account. It extends BaseParam with third_id and an int
 * type, plus account, country_code, email, password, profile fields and an invite code. It is
 * Parcelable: writeToParcel writes eleven strings and one int in a fixed order. The Parcel
 * constructor reads them back in that same order, with the int second. Unlike RegisterParam, it
 * calls no parent writeToParcel or parent Parcel constructor, so only the values named in these
 * two methods cross the parcel.
 */
package com.solvetro.api.param.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvetro.base.BaseParam;

public class ThirdRegisterParam extends BaseParam implements Parcelable {

    private String password;
    private String portrait;
    private String user_name;
    private String city;
    private String university;
    private String accesstokens;
    private String third_id;
    /**
     * Stays 0 until setType; it goes through writeInt/readInt as a primitive rather than as a
     * string.
     */
    private int type;
    private String account;
    private String country_code;
    private String email;
    private String labels;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Declared after its accessors; it defaults to null and is the last value written to the
     * parcel.
     */
    private String invite_code;


    /**
     * Static accessor for CREATOR, the factory the Parcelable mechanism uses to rebuild instances.
     */
    public static Creator<ThirdRegisterParam> getCREATOR() {
        return CREATOR;
    }

    /**
     * createFromParcel hands the whole Parcel to the protected constructor; newArray only sizes an
     * empty array for unparcelling arrays.
     */
    public static final Creator<ThirdRegisterParam> CREATOR = new Creator<ThirdRegisterParam>() {
        @Override
        public ThirdRegisterParam createFromParcel(Parcel source) {
            return new ThirdRegisterParam(source);
        }

        @Override
        public ThirdRegisterParam[] newArray(int size) {
            return new ThirdRegisterParam[size];
        }
    };

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Reads must follow the writeToParcel order exactly. Swapping two strings would silently swap
     * their values, and moving readInt would misread every value after it.
     */
    protected ThirdRegisterParam(Parcel in) {
        this.third_id = in.readString();
        this.type = in.readInt();
        this.account = in.readString();
        this.country_code = in.readString();
        this.password = in.readString();
        this.portrait = in.readString();
        this.user_name = in.readString();
        this.city = in.readString();
        this.university = in.readString();
        this.email = in.readString();
        this.labels = in.readString();
        this.invite_code = in.readString();

    }

    /**
     * No-argument constructor for filling in a request by hand; strings start null and type starts
     * 0.
     */
    public ThirdRegisterParam() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads back; a new value must be added at
        // the same position in both.
        dest.writeString(this.third_id);
        dest.writeInt(this.type);
        dest.writeString(this.account);
        dest.writeString(this.country_code);
        dest.writeString(this.password);
        dest.writeString(this.portrait);
        dest.writeString(this.user_name);
        dest.writeString(this.city);
        dest.writeString(this.university);
        dest.writeString(this.email);
        dest.writeString(this.labels);
        dest.writeString(this.invite_code);

    }
}
