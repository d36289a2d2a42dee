/*
 * The Parcelable form writes the parent's fields through super.writeToParcel and then portrait,
 * and the Parcel constructor reads them in that same order. A new field must therefore go into
 * both at the same place.
 */
package com.solvetro.bean.discovery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论用户：在 ReplyUserBean 之上加头像
 */
public class CommentsUserBean extends ReplyUserBean {

    private String portrait;

    public CommentsUserBean() {
    }

    public static final Parcelable.Creator<CommentsUserBean> CREATOR = new Parcelable.Creator<CommentsUserBean>() {
        @Override
        public CommentsUserBean createFromParcel(Parcel source) {
            return new CommentsUserBean(source);
        }

        @Override
        public CommentsUserBean[] newArray(int size) {
            return new CommentsUserBean[size];
        }
    };

    protected CommentsUserBean(Parcel in) {
        super(in);
        // After super(in), so the parent reads its fields from the parcel first.
        portrait = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(portrait);
    }

    public String getPortrait() {
        return portrait;
    }
}
