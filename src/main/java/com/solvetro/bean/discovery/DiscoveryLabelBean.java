/*
 * Topic label passed between components as a Parcelable holding only its name. writeToParcel and
 * the Parcel constructor must write and read fields in the same order.
 */
package com.solvetro.bean.discovery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题标签
 */
public class DiscoveryLabelBean implements Parcelable {

    private String name;

    /**
     * The only public constructor, so every label built in code gets its name here, possibly null.
     */
    public DiscoveryLabelBean(String name) {
        this.name = name;
    }

    protected DiscoveryLabelBean(Parcel in) {
        name = in.readString();
    }

    public static final Creator<DiscoveryLabelBean> CREATOR = new Creator<DiscoveryLabelBean>() {
        @Override
        public DiscoveryLabelBean createFromParcel(Parcel in) {
            return new DiscoveryLabelBean(in);
        }

        @Override
        public DiscoveryLabelBean[] newArray(int size) {
            return new DiscoveryLabelBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public String getName() {
        return name;
    }
}
