/*
 * Holds the place chosen for a post: its name, description, city, district, street, a place id,
 * and the coordinates. It is Parcelable, so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. The coordinates are optional: a single byte says whether two doubles follow.
 * getLatitude and getLongitude turn the coordinates into strings, or return null when they are not
 * set.
 */
package com.solvetro.bean.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * 发布内容的位置：地点名称、描述、城市/区/街道、Places 的 id 和经纬度
 */
public class LocationBean implements Parcelable {

    private String name;
    private String description;
    private String city;
    private String district;
    private String street;
    private String locationId;
    /**
     * May be null when the place has no coordinates. The parcel code and the string getters both
     * handle that case.
     */
    private LatLng latLng;

    /**
     * Creates an empty location. The setters fill its fields one by one.
     */
    public LocationBean() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. If you add, drop or move
     * a field in one method, you must do the same in the other, or every later value will be read
     * into the wrong field.
     */
    protected LocationBean(Parcel in) {
        name = in.readString();
        description = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        locationId = in.readString();
        // A byte of 1 means two doubles follow. Any other value leaves latLng null and reads
        // nothing more.
        if (in.readByte() == 1) {
            // Java evaluates arguments from left to right, so the first double read is the
            // latitude and the second is the longitude. This matches the write order.
            latLng = new LatLng(in.readDouble(), in.readDouble());
        }
    }

    /**
     * Android uses this factory to rebuild a LocationBean, or an array of them, from a Parcel.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds only strings, bytes and doubles, and no file descriptors, so this
        // returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(locationId);
        // Writes a 0 or 1 marker before the coordinates. This lets a null latLng make the round
        // trip without writing any doubles.
        if (latLng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * locationId is set here and sent through the parcel, but no getter for it exists here.
     */
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * 纬度的文字形式；没有经纬度时为 null
     */
    public String getLatitude() {
        return latLng == null ? null : String.valueOf(latLng.latitude);
    }

    /**
     * Works the same way as getLatitude, but for longitude. For example, 116.4 gives "116.4", and
     * no coordinates gives null.
     */
    public String getLongitude() {
        return latLng == null ? null : String.valueOf(latLng.longitude);
    }
}
