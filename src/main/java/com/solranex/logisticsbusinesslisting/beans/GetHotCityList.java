/*
 * Wraps a result list together with a status int, an error value and a page value. The nested
 * ReslutListBean holds one entry: identifier, sort and flag ints, plus code and name Strings. A
 * caller builds ReslutListBean objects, collects them in a List and passes the List to
 * setReslutList, and readers go through getIsSuccess and getReslutList. The outer fields are plain
 * storage, and nothing checks that IsSuccess and ErrorMesg agree.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetHotCityList {

    /**
     * ErrorMesg and thePage are typed Object, so any value may be stored and readers must cast.
     * Here thePage is not the ThePageBean type nested in the other list wrappers in this package.
     */
    private Object ErrorMesg;
    private int IsSuccess;
    private Object thePage;
    private List<ReslutListBean> ReslutList;

    public Object getErrorMesg() {
        return ErrorMesg;
    }

    public void setErrorMesg(Object ErrorMesg) {
        this.ErrorMesg = ErrorMesg;
    }

    public int getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(int IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public Object getThePage() {
        return thePage;
    }

    public void setThePage(Object thePage) {
        this.thePage = thePage;
    }

    /**
     * Returns the exact List passed to setReslutList, not a copy, so a change made through either
     * reference is seen through both. It is null until the setter is called.
     */
    public List<ReslutListBean> getReslutList() {
        return ReslutList;
    }

    public void setReslutList(List<ReslutListBean> ReslutList) {
        this.ReslutList = ReslutList;
    }

    /**
     * Because this class is static, its instances can be created without an enclosing
     * GetHotCityList.
     */
    public static class ReslutListBean {

        private int i_city_identifier;
        private int i_cooperation_provinces_sorted;
        private int i_hot_city;
        private int i_province_identifier;
        private String nvc_city_code;
        private String nvc_city_name;
        private String nvc_province;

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

        public String getNvc_province() {
            return nvc_province;
        }

        public void setNvc_province(String nvc_province) {
            this.nvc_province = nvc_province;
        }
    }
}
