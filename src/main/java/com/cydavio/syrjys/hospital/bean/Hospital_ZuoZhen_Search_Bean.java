/*
 * One search result that sorts by distance through compareTo; the server fields are text and
 * distance is the only number.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * A hospital a doctor can sit at; distance is filled in by the screen, in metres.
 */
public class Hospital_ZuoZhen_Search_Bean implements Comparable<Hospital_ZuoZhen_Search_Bean> {
    private String infirmaryId;
    private String infirmaryName;
    private String address;
    private String imageUrl;
    /**
     * Latitude and longitude stay text, so they have to be parsed before any distance is worked
     * out.
     */
    private String latitude;
    private String longitude;
    /**
     * 0 until the screen sets it, so an unset result sorts first.
     */
    private double distance;

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(String infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /** Nearest first (SelectHospitalActivity sorts the search results by distance). */
    @Override
    public int compareTo(Hospital_ZuoZhen_Search_Bean other) {
        // Double.compare gives a negative result when this hospital is nearer, so comparing 300
        // with 1200 puts the 300 m hospital first. Ties give 0, and a stable sort such as
        // Collections.sort leaves tied hospitals in input order.
        return Double.compare(distance, other.distance);
    }
}
