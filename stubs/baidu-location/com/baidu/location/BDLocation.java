/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one location result. The
 * only result here is a failure (see LocationClient): getLocType() is TypeCriteriaException, the
 * coordinates hold no value (Double.MIN_VALUE) and there is no address.
 */
package com.baidu.location;

public class BDLocation {

    /** No position: the device could not locate. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always null here; the real SDK fills these from a found address when the option asks for it.
     */
    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
