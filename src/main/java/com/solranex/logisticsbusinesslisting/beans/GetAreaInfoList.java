/*
 * Represents one entry with an int sort value, an int identifier, a name string and a list of
 * CityBean children. Each CityBean repeats the parent's i_province_identifier and
 * i_cooperation_provinces_sorted fields, but nothing links a child to its parent object. Keeping
 * those repeated values consistent is left to whoever fills the list, and the city list is null
 * until set.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetAreaInfoList {

    private int i_cooperation_provinces_sorted;
    private int i_province_identifier;
    private String nvc_province;
    private List<CityBean> city;

    public int getI_cooperation_provinces_sorted() {
        return i_cooperation_provinces_sorted;
    }

    public void setI_cooperation_provinces_sorted(int i_cooperation_provinces_sorted) {
        this.i_cooperation_provinces_sorted = i_cooperation_provinces_sorted;
    }

    public int getI_province_identifier() {
        return i_province_identifier;
    }

    public void setI_province_identifier(int i_province_identifier) {
        this.i_province_identifier = i_province_identifier;
    }

    public String getNvc_province() {
        return nvc_province;
    }

    public void setNvc_province(String nvc_province) {
        this.nvc_province = nvc_province;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Static nested class, so instances are created on their own, for example with the
     * three-argument constructor below.
     */
    public static class CityBean {
        private int i_cooperation_provinces_sorted;
        private int i_city_identifier;
        private int i_hot_city;
        private int i_province_identifier;
        private String nvc_city_code;
        private String nvc_city_name;

        /**
         * Leaves every int at 0 and both strings null; it has to be declared because the other
         * constructor would otherwise remove the implicit no-argument one.
         */
        public CityBean() {
        }

        /**
         * Sets only three fields: new CityBean(3, "X", 7) gives province id 3, name "X" and city
         * id 7, while i_hot_city and the sort value stay 0 and nvc_city_code stays null. The two
         * ints are split by the name, so swapping 3 and 7 still compiles.
         */
        public CityBean(int i_province_identifier, String nvc_city_name, int i_city_identifier) {
            this.i_province_identifier = i_province_identifier;
            this.nvc_city_name = nvc_city_name;
            this.i_city_identifier = i_city_identifier;
        }

        public int getI_city_identifier() {
            return i_city_identifier;
        }

        public void setI_city_identifier(int i_city_identifier) {
            this.i_city_identifier = i_city_identifier;
        }

        public int getI_cooperation_provinces_sorted() {
            return i_cooperation_provinces_sorted;
        }

        public void setI_cooperation_provinces_sorted(int i_cooperation_provinces_sorted) {
            this.i_cooperation_provinces_sorted = i_cooperation_provinces_sorted;
        }

        public int getI_hot_city() {
            return i_hot_city;
        }

        public void setI_hot_city(int i_hot_city) {
            this.i_hot_city = i_hot_city;
        }

        public int getI_province_identifier() {
            return i_province_identifier;
        }

        public void setI_province_identifier(int i_province_identifier) {
            this.i_province_identifier = i_province_identifier;
        }

        public String getNvc_city_code() {
            return nvc_city_code;
        }

        public void setNvc_city_code(String nvc_city_code) {
            this.nvc_city_code = nvc_city_code;
        }

        public String getNvc_city_name() {
            return nvc_city_name;
        }

        public void setNvc_city_name(String nvc_city_name) {
            this.nvc_city_name = nvc_city_name;
        }
    }
}
