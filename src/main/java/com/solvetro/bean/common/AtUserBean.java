/*
 * Adds portrait to ReplyUserBean and travels in a Parcel. The parent's fields are written and read
 * first, then portrait, so both sides must keep that order.
 */
package com.solvetro.bean.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvetro.bean.discovery.ReplyUserBean;

/**
 * 可以 @ 的用户；两个用户的 visittoken 相同即视为同一人
 */
public class AtUserBean extends ReplyUserBean {

    private String portrait;

    public AtUserBean() {
    }

    protected AtUserBean(Parcel in) {
        super(in);
        // Read after super(in) has consumed the parent's fields, matching writeToParcel.
        portrait = in.readString();
    }

    public static final Parcelable.Creator<AtUserBean> CREATOR = new Parcelable.Creator<AtUserBean>() {
        @Override
        public AtUserBean createFromParcel(Parcel in) {
            return new AtUserBean(in);
        }

        @Override
        public AtUserBean[] newArray(int size) {
            return new AtUserBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(portrait);
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AtUserBean)) return false;
        // portrait is ignored, and TextUtils.equals treats two null tokens as equal, so two beans
        // without a visittoken compare equal.
        return TextUtils.equals(getVisittoken(), ((AtUserBean) o).getVisittoken());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null token gives 0, the same as any other null-token bean.
        return getVisittoken() == null ? 0 : getVisittoken().hashCode();
    }
}
