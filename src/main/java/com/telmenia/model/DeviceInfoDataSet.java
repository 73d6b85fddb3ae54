/*
 * Holds five strings from a status reply (status, message, show_status, forceupdate and
 * appversion) and passes them between Android components as a Parcelable. The no-argument
 * constructor starts every field as an empty string. writeToParcel writes the five strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.telmenia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfoDataSet implements Parcelable {

    String status;
    String message;
    String show_status;
    String forceupdate;
    String appversion;

    /**
     * Reads the appversion field, which toString prints under the label currentappver.
     */
    public String getCurrentappver() {
        return appversion;
    }

    public void setCurrentappver(String appversion) {
        this.appversion = appversion;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DeviceInfoDataSet{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", show_status='" + show_status + '\'' +
                ", forceupdate='" + forceupdate + '\'' +
                ", currentappver='" + appversion + '\'' +
                '}';
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShow_status() {
        return show_status;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public String getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(String forceupdate) {
        this.forceupdate = forceupdate;
    }

    /**
     * Empty strings mean a fresh instance holds no null until a setter or a parcel stores one.
     */
    public DeviceInfoDataSet() {
        this.status = "";
        this.message ="";
        this.show_status = "";
        this.forceupdate = "";
        this.appversion = "";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these five writes is the wire format. Reordering or adding a field here
        // needs the same change in the Parcel constructor, or values land in the wrong fields.
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeString(this.show_status);
        dest.writeString(this.forceupdate);
        dest.writeString(this.appversion);
    }

    /**
     * A null that writeToParcel wrote comes back here as null, not as an empty string.
     */
    protected DeviceInfoDataSet(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.show_status = in.readString();
        this.forceupdate = in.readString();
        this.appversion = in.readString();
    }

    public static final Parcelable.Creator<DeviceInfoDataSet> CREATOR = new Parcelable.Creator<DeviceInfoDataSet>() {
        @Override
        public DeviceInfoDataSet createFromParcel(Parcel source) {
            return new DeviceInfoDataSet(source);
        }

        @Override
        public DeviceInfoDataSet[] newArray(int size) {
            return new DeviceInfoDataSet[size];
        }
    };

}
