package com.solvetro.bean.discovery;

import android.os.Parcel;

/**
 * 评论用户：在 ReplyUserBean 之上加头像
 */
public class CommentsUserBean extends ReplyUserBean {

    private String portrait;

    public CommentsUserBean() {
    }

    protected CommentsUserBean(Parcel in) {
        super(in);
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
