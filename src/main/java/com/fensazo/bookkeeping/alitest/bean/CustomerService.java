/*
 * Holds the customer service settings (phone number, online service link and whether to show the
 * button) and carries them between components as a Parcelable.
 */
package com.fensazo.bookkeeping.alitest.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客服设置
 */
public class CustomerService implements Parcelable {

    private final String id;
    private final String themeColor;
    private final String showBtn;
    private final String onlineStaffNumber;
    private final String onlineStaffUrl;
    private final String status;

    public CustomerService(String id, String themeColor, String showBtn, String onlineStaffNumber, String onlineStaffUrl, String status) {
        this.id = id;
        this.themeColor = themeColor;
        this.showBtn = showBtn;
        this.onlineStaffNumber = onlineStaffNumber;
        this.onlineStaffUrl = onlineStaffUrl;
        this.status = status;
    }

    /**
     * Reads the six strings in the same order that writeToParcel writes them. Changing one order
     * without the other shifts every field.
     */
    protected CustomerService(Parcel in) {
        id = in.readString();
        themeColor = in.readString();
        showBtn = in.readString();
        onlineStaffNumber = in.readString();
        onlineStaffUrl = in.readString();
        status = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a parcel.
     */
    public static final Creator<CustomerService> CREATOR = new Creator<CustomerService>() {
        @Override
        public CustomerService createFromParcel(Parcel in) {
            return new CustomerService(in);
        }

        @Override
        public CustomerService[] newArray(int size) {
            return new CustomerService[size];
        }
    };

    /**
     * Only these three values are readable. id, themeColor and status are kept so that they
     * survive parceling.
     */
    public String getShowBtn() {
        return showBtn;
    }

    public String getOnlineStaffNumber() {
        return onlineStaffNumber;
    }

    public String getOnlineStaffUrl() {
        return onlineStaffUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the order the Parcel constructor reads back.
        dest.writeString(id);
        dest.writeString(themeColor);
        dest.writeString(showBtn);
        dest.writeString(onlineStaffNumber);
        dest.writeString(onlineStaffUrl);
        dest.writeString(status);
    }
}
