package com.amap.api.location;

/** Stand-in for the location SDK's fix: a city, or an error code (0 is success). */
public class AMapLocation {
    public final int errorCode;
    public final String errorInfo;
    public final String city;

    public AMapLocation(int errorCode, String errorInfo, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }
}
