/*
 * Holds one flat record of three ints and four Strings, including a name, its pinyin and a city
 * code. Each field has a getter and setter that store and return values unchanged, and there are
 * no nested types or collections.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class GetSearchAreaInfoList {

    /**
     * i_identifier and i_province_identifier are independent ints, and both read 0 until set.
     * Nothing checks that a province identifier matches nvc_province.
     */
    private int i_identifier;
    private int i_province_identifier;
    /**
     * i_type is stored as a raw int with no range check, so any value, including a negative one,
     * is accepted.
     */
    private int i_type;
    private String nvc_city_code;
    private String nvc_name;
    private String nvc_pinyin;
    private String nvc_province;

    public int getI_identifier() {
        return i_identifier;
    }

    public void setI_identifier(int i_identifier) {
        this.i_identifier = i_identifier;
    }

    public int getI_province_identifier() {
        return i_province_identifier;
    }

    public void setI_province_identifier(int i_province_identifier) {
        this.i_province_identifier = i_province_identifier;
    }

    public int getI_type() {
        return i_type;
    }

    public void setI_type(int i_type) {
        this.i_type = i_type;
    }

    public String getNvc_city_code() {
        return nvc_city_code;
    }

    public void setNvc_city_code(String nvc_city_code) {
        this.nvc_city_code = nvc_city_code;
    }

    public String getNvc_name() {
        return nvc_name;
    }

    public void setNvc_name(String nvc_name) {
        this.nvc_name = nvc_name;
    }

    public String getNvc_pinyin() {
        return nvc_pinyin;
    }

    public void setNvc_pinyin(String nvc_pinyin) {
        this.nvc_pinyin = nvc_pinyin;
    }

    public String getNvc_province() {
        return nvc_province;
    }

    public void setNvc_province(String nvc_province) {
        this.nvc_province = nvc_province;
    }
}
