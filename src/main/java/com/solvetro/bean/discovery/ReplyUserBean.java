/*
 * Holds a user's visittoken and userName and moves both through a Parcel as two strings, written
 * and read in the same order. toString renders the fields as JSON through Gson.
 */
package com.solvetro.bean.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ReplyUserBean implements Parcelable {

    private String visittoken;
    private String userName;

    public ReplyUserBean() {
    }

    /**
     * visittoken must be read before userName to match writeToParcel. Subclass constructors that
     * chain here read their own fields after these two.
     */
    protected ReplyUserBean(Parcel in) {
        visittoken = in.readString();
        userName = in.readString();
    }

    public static final Creator<ReplyUserBean> CREATOR = new Creator<ReplyUserBean>() {
        @Override
        public ReplyUserBean createFromParcel(Parcel in) {
            return new ReplyUserBean(in);
        }

        @Override
        public ReplyUserBean[] newArray(int size) {
            return new ReplyUserBean[size];
        }
    };

    public String getVisittoken() {
        return visittoken;
    }

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }

    public String getUserName() {
        // Returns an empty string instead of null, while getVisittoken has no such fallback.
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(visittoken);
        dest.writeString(userName);
    }
}
