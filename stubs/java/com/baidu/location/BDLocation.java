// Stand-in for the Baidu location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

/** One location result: time, result code, coordinates, accuracy and (when asked for) the address. */
public class BDLocation {

    /** Result code of a fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Result code of a fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;
    /** Result code when no provider could give a fix. */
    public static final int TypeCriteriaException = 62;

    String time;
    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    float radius;
    float speed;
    int satelliteNumber;
    String province;
    String city;
    String district;
    String addrStr;

    public String getTime() {
        return time;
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

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
