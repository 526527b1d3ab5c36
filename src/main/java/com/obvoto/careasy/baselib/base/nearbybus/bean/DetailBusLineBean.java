/*
 * Carries one bus line between screens as a Parcelable. The public no-argument constructor leaves
 * every field null for Gson to fill from JSON. The Parcel constructor and writeToParcel move the
 * same five fields in the same fixed order. With getters only, its values come from Gson or from a
 * parcel.
 */
package com.obvoto.careasy.baselib.base.nearbybus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A bus line's details: its name, its terminals as "A-B", first and last bus, and its stations in order.
 */
public class DetailBusLineBean implements Parcelable {

    private String busLineName;
    private String forwardLine;
    private String startTime;
    private String endTime;
    private List<String> stations;

    /**
     * Used when Gson builds the bean from JSON.
     */
    public DetailBusLineBean() {
    }

    /**
     * Reads must match writeToParcel field for field, so adding a field means adding it at the
     * same place in both.
     */
    protected DetailBusLineBean(Parcel in) {
        busLineName = in.readString();
        forwardLine = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // Pairs with writeStringList; a null station list written into the parcel comes back as
        // null.
        stations = in.createStringArrayList();
    }

    public static final Creator<DetailBusLineBean> CREATOR = new Creator<DetailBusLineBean>() {
        @Override
        public DetailBusLineBean createFromParcel(Parcel in) {
            return new DetailBusLineBean(in);
        }

        @Override
        public DetailBusLineBean[] newArray(int size) {
            return new DetailBusLineBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineName);
        dest.writeString(forwardLine);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeStringList(stations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public String getForwardLine() {
        return forwardLine;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<String> getStations() {
        return stations;
    }
}
