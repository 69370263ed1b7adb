// Stands in for the Baidu location SDK's BDLocation: one position fix made by LocationClient.
// A failed fix has no city and 4.9E-324 (Double.MIN_VALUE) coordinates, as the SDK reports it.
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    String city;
    String cityCode;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
