/*
 * Holds the reply for a user-information change: a page slot, a success flag, an error text and a
 * list of company records. The outer shape matches ShowCommpanyListBeans, but thePage is an
 * untyped Object. Each record carries numeric IDs for business types and region instead of text.
 * Like the other beans it only stores and returns values; unset ints read 0, booleans false and
 * references null.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

/**
 * 修改用户信息
 */
public class UpdateUser {

    /**
     * Typed as Object, so callers must check for null and check its runtime type before casting;
     * nothing here gives it paging fields.
     */
    private Object thePage;
    /**
     * The same int success flag as in ShowCommpanyListBeans; no constant in this class fixes which
     * values mean success.
     */
    private int IsSuccess;
    private String ErrorMesg;
    /**
     * Null until set; setReslutList keeps the caller's list reference rather than a copy.
     */
    private List<ReslutListBean> ReslutList;

    public Object getThePage() {
        return thePage;
    }

    public void setThePage(Object thePage) {
        this.thePage = thePage;
    }

    public int getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(int IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getErrorMesg() {
        return ErrorMesg;
    }

    public void setErrorMesg(String ErrorMesg) {
        this.ErrorMesg = ErrorMesg;
    }

    public List<ReslutListBean> getReslutList() {
        return ReslutList;
    }

    public void setReslutList(List<ReslutListBean> ReslutList) {
        this.ReslutList = ReslutList;
    }

    /**
     * One company record with 19 fields, all with plain accessors; no field is validated, so the
     * IDs may be any int, including 0.
     */
    public static class ReslutListBean {

        private int i_eu_identifier;
        /**
         * Has the same name and int type as i_ui_identifier in
         * ShowCommpanyListBeans.ReslutListBean, UserInfo and UpdateUserInformation.
         */
        private int i_ui_identifier;
        private String nvc_company;
        private String nvc_membership_number;
        private String nvc_business_logo;
        /**
         * Numeric business-type IDs, where ShowCommpanyListBeans.ReslutListBean holds the first
         * and second level as text; 0 is also the Java default, so an unset field reads 0.
         */
        private int i_btfl_identifier;
        private int i_btsl_identifier;
        /**
         * Province, city and area are three separate int IDs; nothing here checks that the city
         * lies in the province or the area in the city.
         */
        private int i_province_identifier;
        private int i_city_identifier;
        private int i_area_identifier;
        private String nvc_detailed_address;
        private String nvc_website_pc;
        private String nvc_web_mobile;
        private String nvc_micro_offical_website_qr_code;
        /**
         * Held as an int, not as a text field like the nvc_ fields around it.
         */
        private int i_responsible_person;
        private boolean is_promotion;
        /**
         * A boolean here but an int in ShowCommpanyListBeans.ReslutListBean, so copying between
         * the two beans needs an explicit conversion.
         */
        private boolean is_directory_member;
        /**
         * is_enter and is_show stay false until set, and their getters use the isIs_ prefix formed
         * from the field name.
         */
        private boolean is_enter;
        private boolean is_show;

        public int getI_eu_identifier() {
            return i_eu_identifier;
        }

        public void setI_eu_identifier(int i_eu_identifier) {
            this.i_eu_identifier = i_eu_identifier;
        }

        public int getI_ui_identifier() {
            return i_ui_identifier;
        }

        public void setI_ui_identifier(int i_ui_identifier) {
            this.i_ui_identifier = i_ui_identifier;
        }

        public String getNvc_company() {
            return nvc_company;
        }

        public void setNvc_company(String nvc_company) {
            this.nvc_company = nvc_company;
        }

        public String getNvc_membership_number() {
            return nvc_membership_number;
        }

        public void setNvc_membership_number(String nvc_membership_number) {
            this.nvc_membership_number = nvc_membership_number;
        }

        public String getNvc_business_logo() {
            return nvc_business_logo;
        }

        public void setNvc_business_logo(String nvc_business_logo) {
            this.nvc_business_logo = nvc_business_logo;
        }

        public int getI_btfl_identifier() {
            return i_btfl_identifier;
        }

        public void setI_btfl_identifier(int i_btfl_identifier) {
            this.i_btfl_identifier = i_btfl_identifier;
        }

        public int getI_btsl_identifier() {
            return i_btsl_identifier;
        }

        public void setI_btsl_identifier(int i_btsl_identifier) {
            this.i_btsl_identifier = i_btsl_identifier;
        }

        public int getI_province_identifier() {
            return i_province_identifier;
        }

        public void setI_province_identifier(int i_province_identifier) {
            this.i_province_identifier = i_province_identifier;
        }

        public int getI_city_identifier() {
            return i_city_identifier;
        }

        public void setI_city_identifier(int i_city_identifier) {
            this.i_city_identifier = i_city_identifier;
        }

        public int getI_area_identifier() {
            return i_area_identifier;
        }

        public void setI_area_identifier(int i_area_identifier) {
            this.i_area_identifier = i_area_identifier;
        }

        public String getNvc_detailed_address() {
            return nvc_detailed_address;
        }

        public void setNvc_detailed_address(String nvc_detailed_address) {
            this.nvc_detailed_address = nvc_detailed_address;
        }

        public String getNvc_website_pc() {
            return nvc_website_pc;
        }

        public void setNvc_website_pc(String nvc_website_pc) {
            this.nvc_website_pc = nvc_website_pc;
        }

        public String getNvc_web_mobile() {
            return nvc_web_mobile;
        }

        public void setNvc_web_mobile(String nvc_web_mobile) {
            this.nvc_web_mobile = nvc_web_mobile;
        }

        public String getNvc_micro_offical_website_qr_code() {
            return nvc_micro_offical_website_qr_code;
        }

        public void setNvc_micro_offical_website_qr_code(String nvc_micro_offical_website_qr_code) {
            this.nvc_micro_offical_website_qr_code = nvc_micro_offical_website_qr_code;
        }

        public int getI_responsible_person() {
            return i_responsible_person;
        }

        public void setI_responsible_person(int i_responsible_person) {
            this.i_responsible_person = i_responsible_person;
        }

        public boolean isIs_promotion() {
            return is_promotion;
        }

        public void setIs_promotion(boolean is_promotion) {
            this.is_promotion = is_promotion;
        }

        public boolean isIs_directory_member() {
            return is_directory_member;
        }

        public void setIs_directory_member(boolean is_directory_member) {
            this.is_directory_member = is_directory_member;
        }

        public boolean isIs_enter() {
            return is_enter;
        }

        public void setIs_enter(boolean is_enter) {
            this.is_enter = is_enter;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }
    }
}
