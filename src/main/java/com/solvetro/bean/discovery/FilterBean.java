/*
 * Holds the options for a listing search, such as coordinates, radius, dateLong, keyword, city,
 * sort order, car attributes, rental criteria, welfare, message category and rental address. It is
 * a Parcelable: writeToParcel and the Parcel constructor handle the same 24 fields in the same
 * order. The no-arg constructor sets radius "0", dateLong "5" and sort_type 1. The chainable
 * setters for those three fields fall back to the same values on null or 0. Because every field is
 * public, direct assignment skips those fallbacks, and checkValues puts them back.
 */
package com.solvetro.bean.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;

public class FilterBean implements Parcelable {

    public double longitude, latitude;
    public String radius, dateLong, keyword, city;
    public int sort_type;
    public boolean reset;
    public int itemType;

    /**
     * 类型名称
     */
    public String labelName;

    public String brand, model, myType, seat, color;

    public String typeName;

    /**
     * 租房
     */
    public String state, room, priceMax, priceMin, shortTime;

    /**
     * These defaults apply only to this constructor. The Parcel constructor does not run it, so a
     * Parcel-built instance takes whatever values were written.
     */
    public FilterBean() {
        this.dateLong = String.valueOf(5);
        radius = String.valueOf(0);
        sort_type = 1;
    }


    public String getShortTime() {
        return shortTime;
    }

    public void setShortTime(String shortTime) {
        this.shortTime = shortTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side makes every later read land on a neighbouring value. welfareName,
     * classifyName and rentLocation are declared further down the class but sit last in the
     * stream.
     */
    protected FilterBean(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        radius = in.readString();
        dateLong = in.readString();
        keyword = in.readString();
        city = in.readString();
        sort_type = in.readInt();
        // reset travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        reset = in.readByte() != 0;
        itemType = in.readInt();
        labelName = in.readString();
        brand = in.readString();
        model = in.readString();
        myType = in.readString();
        seat = in.readString();
        color = in.readString();

        typeName = in.readString();

        state = in.readString();
        room = in.readString();
        priceMax = in.readString();
        priceMin = in.readString();
        shortTime = in.readString();

        welfareName = in.readString();
        classifyName = in.readString();
        rentLocation = in.readString();

    }

    public static final Creator<FilterBean> CREATOR = new Creator<FilterBean>() {
        @Override
        public FilterBean createFromParcel(Parcel in) {
            return new FilterBean(in);
        }

        @Override
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };

    public static Parcelable.Creator<FilterBean> getCREATOR() {
        return CREATOR;
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * Returns this so calls can be chained. The longitude, latitude, radius, dateLong, keyword,
     * city and sort_type setters do the same, while the other setters return void.
     */
    public FilterBean setReset(boolean reset) {
        this.reset = reset;
        return this;
    }


    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Named getType but backed by the myType field, which setType also writes.
     */
    public String getType() {
        return myType;
    }

    public void setType(String type) {
        this.myType = type;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public double getLongitude() {
        return longitude;
    }

    public FilterBean setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public FilterBean setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }


    /**
     * 福利
     */
    public String welfareName;


    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }


    /**
     * 消息类别
     */
    public String classifyName;

    /**
     * 租房地址
     */
    public String rentLocation;

    public String getRadius() {
        return radius;
    }

    public FilterBean setRadius(String radius) {
        // A null radius falls back to "0", the constructor's default. An empty string is kept as
        // given.
        this.radius = radius == null ? String.valueOf(0) : radius;
        return this;
    }

    public String getDateLong() {
        return dateLong;
    }

    public FilterBean setDateLong(String dateLong) {
        // A null dateLong falls back to "5". Any non-null string, including an empty one, is
        // stored unchanged.
        this.dateLong = dateLong == null ? String.valueOf(5) : dateLong;
        return this;
    }

    public String getRentLocation() {
        return rentLocation;
    }

    public void setRentLocation(String rentLocation) {
        this.rentLocation = rentLocation;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getKeyword() {
        return keyword;
    }

    public FilterBean setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getCity() {
        return city;
    }

    public FilterBean setCity(String city) {
        this.city = city;
        return this;
    }

    public int getSort_type() {
        return sort_type;
    }

    public FilterBean setSort_type(int sort_type) {
        // Only 0 is replaced, by 1. setSort_type(0) stores 1, setSort_type(3) stores 3, and
        // negative values pass through unchanged.
        this.sort_type = sort_type == 0 ? 1 : sort_type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Gson serializes every non-static, non-transient field, public ones included, so the JSON
        // grows with each field added. A new Gson instance is built on every call.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read: the two doubles first,
        // then the strings, ints and the reset byte exactly as listed.
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(radius);
        dest.writeString(dateLong);
        dest.writeString(keyword);
        dest.writeString(city);
        dest.writeInt(sort_type);
        dest.writeByte((byte) (reset ? 1 : 0));
        dest.writeInt(itemType);
        dest.writeString(labelName);
        dest.writeString(brand);                //汽车品牌
        dest.writeString(model);                //汽车车型
        dest.writeString(myType);              //汽车类别
        dest.writeString(seat);                 //座位
        dest.writeString(color);
        dest.writeString(typeName);

        dest.writeString(state);
        dest.writeString(room);
        dest.writeString(priceMax);        // 最高价格
        dest.writeString(priceMin);             //最低价格
        dest.writeString(shortTime);         //是否短租
        dest.writeString(welfareName);      // 福利
        dest.writeString(classifyName);     //消息类别
        dest.writeString(rentLocation);     //地址
    }

    public void checkValues() {
        // Passes each of the three fields through its own setter. A null radius becomes "0", a
        // null dateLong becomes "5" and a sort_type of 0 becomes 1. For example, an instance with
        // radius null and sort_type 0 ends with "0" and 1. No other field is touched.
        setRadius(radius);
        setDateLong(dateLong);
        setSort_type(sort_type);
    }
}
