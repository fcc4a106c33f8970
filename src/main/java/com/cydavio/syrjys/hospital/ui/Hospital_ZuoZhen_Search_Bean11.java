package com.cydavio.syrjys.hospital.ui;

/**
 * A hospital found by the sitting search.
 */
public class Hospital_ZuoZhen_Search_Bean11 {
    private String infirmaryName;
    private String imageUrl;
    private String latitude;
    private String longitude;

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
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

}
