/*
 * Holds one response of a user lookup: an integer success flag, an error value and a page value
 * both typed as Object, and a list of ReslutListBean records, each a flat set of user and business
 * fields. Every member is a private field with a plain getter and setter. Nothing is computed,
 * checked or copied, so a getter returns exactly the value or reference last set. Until a setter
 * runs, ints read 0, booleans false, and object fields, including the list, null. The outer bean
 * only holds the list, and each record in it keeps its own state.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetUserExtendedByUser {

    /**
     * Typed as Object, so any value can be stored here, and a caller must check its runtime type
     * before casting. It is null when nothing was set.
     */
    private Object ErrorMesg;
    /**
     * Kept as an int rather than a boolean, so callers compare it with a number. It reads 0 when
     * no setter has run.
     */
    private int IsSuccess;
    /**
     * Typed as Object here, unlike the ThePageBean type used by GetUserInfoList, so no paging
     * counter can be read from it without a cast.
     */
    private Object thePage;
    /**
     * The list is held by reference, so later changes to the list passed to setReslutList, or to
     * the one returned by getReslutList, show through this bean. It stays null until set, so check
     * for null before iterating.
     */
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
     * Returns the stored list itself, not a copy, and returns null if no list was set.
     */
    public List<ReslutListBean> getReslutList() {
        return ReslutList;
    }

    /**
     * Accepts null or any list without checks and simply drops the previous reference.
     */
    public void setReslutList(List<ReslutListBean> ReslutList) {
        this.ReslutList = ReslutList;
    }

    /**
     * Describes one record of the result list. As a static nested class it can be created without
     * an outer instance. Its simple name matches GetUserInfoList.ReslutListBean, which is a
     * different class with fewer fields, so code that uses both must qualify the name.
     */
    public static class ReslutListBean {

        /**
         * This is the only field here whose name starts with a capital letter, and its accessors
         * are getId and setId.
         */
        private int Id;
        /**
         * Time values are kept as text, and nothing here parses them or checks their format.
         */
        private String dt_register_time;
        private String dt_update_time;
        /**
         * The i_ integer fields hold whatever numbers were set, with no range enforced. Because 0
         * is both the default and a value that can be stored, an unset field cannot be told apart
         * from a stored 0.
         */
        private int i_area_identifier;
        private int i_btfl_identifier;
        private int i_btsl_identifier;
        private int i_city_identifier;
        private int i_enter_state;
        private int i_node_type;
        private int i_province_identifier;
        private int i_responsible_person;
        private int i_ui_identifier;
        /**
         * Paired in name with the String nvc_user_type, but the two are set separately and never
         * synced.
         */
        private int i_user_type;
        /**
         * Unlike the other i_ fields this one is a String, so its getter returns text and may
         * return null.
         */
        private String i_view;
        /**
         * Each boolean flag here has a String field with a matching nvc_is_ name further down. The
         * bean never syncs them, so setting is_show leaves nvc_is_show unchanged and the two can
         * disagree.
         */
        private boolean is_directory_member;
        private boolean is_enter;
        private boolean is_promotion;
        private boolean is_show;
        private String nvc_area_name;
        private String nvc_business_logo;
        private String nvc_business_type_first_level;
        private String nvc_business_type_second_level;
        private String nvc_city_name;
        private String nvc_company;
        private String nvc_detailed_address;
        private String nvc_head_image;
        private String nvc_is_directory_member;
        private String nvc_is_enter;
        private String nvc_is_promotion;
        private String nvc_is_show;
        /**
         * Map coordinates are held as strings. Any numeric use needs the caller to parse them, and
         * Double.parseDouble throws on null or non-numeric text.
         */
        private String nvc_map_x;
        private String nvc_map_y;
        private String nvc_membership_number;
        private String nvc_micro_offical_website_qr_code;
        private String nvc_phone;
        private String nvc_province;
        private String nvc_real_name;
        private String nvc_resource_platform;
        private String nvc_user_name;
        private String nvc_user_resource;
        private String nvc_user_type;
        private String nvc_web_mobile;
        private String nvc_website_pc;

        /**
         * Returns the stored Id, or 0 if setId was never called.
         */
        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getDt_register_time() {
            return dt_register_time;
        }

        public void setDt_register_time(String dt_register_time) {
            this.dt_register_time = dt_register_time;
        }

        public String getDt_update_time() {
            return dt_update_time;
        }

        public void setDt_update_time(String dt_update_time) {
            this.dt_update_time = dt_update_time;
        }

        public int getI_area_identifier() {
            return i_area_identifier;
        }

        public void setI_area_identifier(int i_area_identifier) {
            this.i_area_identifier = i_area_identifier;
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

        public int getI_city_identifier() {
            return i_city_identifier;
        }

        public void setI_city_identifier(int i_city_identifier) {
            this.i_city_identifier = i_city_identifier;
        }

        public int getI_enter_state() {
            return i_enter_state;
        }

        public void setI_enter_state(int i_enter_state) {
            this.i_enter_state = i_enter_state;
        }

        public int getI_node_type() {
            return i_node_type;
        }

        public void setI_node_type(int i_node_type) {
            this.i_node_type = i_node_type;
        }

        public int getI_province_identifier() {
            return i_province_identifier;
        }

        public void setI_province_identifier(int i_province_identifier) {
            this.i_province_identifier = i_province_identifier;
        }

        public int getI_responsible_person() {
            return i_responsible_person;
        }

        public void setI_responsible_person(int i_responsible_person) {
            this.i_responsible_person = i_responsible_person;
        }

        public int getI_ui_identifier() {
            return i_ui_identifier;
        }

        public void setI_ui_identifier(int i_ui_identifier) {
            this.i_ui_identifier = i_ui_identifier;
        }

        public int getI_user_type() {
            return i_user_type;
        }

        public void setI_user_type(int i_user_type) {
            this.i_user_type = i_user_type;
        }

        /**
         * Returns text, not a number, despite sharing the i_ prefix with the integer getters.
         */
        public String getI_view() {
            return i_view;
        }

        public void setI_view(String i_view) {
            this.i_view = i_view;
        }

        /**
         * Boolean getters use the is prefix followed by the capitalized field name. For fields
         * that already start with is_, this gives names like isIs_directory_member. Renaming one
         * of them changes the property name that any accessor-based mapper derives from it.
         */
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

        public boolean isIs_promotion() {
            return is_promotion;
        }

        public void setIs_promotion(boolean is_promotion) {
            this.is_promotion = is_promotion;
        }

        /**
         * Reads only the boolean is_show and never consults nvc_is_show.
         */
        public boolean isIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }

        public String getNvc_area_name() {
            return nvc_area_name;
        }

        public void setNvc_area_name(String nvc_area_name) {
            this.nvc_area_name = nvc_area_name;
        }

        public String getNvc_business_logo() {
            return nvc_business_logo;
        }

        public void setNvc_business_logo(String nvc_business_logo) {
            this.nvc_business_logo = nvc_business_logo;
        }

        public String getNvc_business_type_first_level() {
            return nvc_business_type_first_level;
        }

        public void setNvc_business_type_first_level(String nvc_business_type_first_level) {
            this.nvc_business_type_first_level = nvc_business_type_first_level;
        }

        public String getNvc_business_type_second_level() {
            return nvc_business_type_second_level;
        }

        public void setNvc_business_type_second_level(String nvc_business_type_second_level) {
            this.nvc_business_type_second_level = nvc_business_type_second_level;
        }

        public String getNvc_city_name() {
            return nvc_city_name;
        }

        public void setNvc_city_name(String nvc_city_name) {
            this.nvc_city_name = nvc_city_name;
        }

        public String getNvc_company() {
            return nvc_company;
        }

        public void setNvc_company(String nvc_company) {
            this.nvc_company = nvc_company;
        }

        public String getNvc_detailed_address() {
            return nvc_detailed_address;
        }

        public void setNvc_detailed_address(String nvc_detailed_address) {
            this.nvc_detailed_address = nvc_detailed_address;
        }

        public String getNvc_head_image() {
            return nvc_head_image;
        }

        public void setNvc_head_image(String nvc_head_image) {
            this.nvc_head_image = nvc_head_image;
        }

        public String getNvc_is_directory_member() {
            return nvc_is_directory_member;
        }

        /**
         * Set independently of is_directory_member, and no conversion between the String and
         * boolean forms happens here.
         */
        public void setNvc_is_directory_member(String nvc_is_directory_member) {
            this.nvc_is_directory_member = nvc_is_directory_member;
        }

        public String getNvc_is_enter() {
            return nvc_is_enter;
        }

        public void setNvc_is_enter(String nvc_is_enter) {
            this.nvc_is_enter = nvc_is_enter;
        }

        public String getNvc_is_promotion() {
            return nvc_is_promotion;
        }

        public void setNvc_is_promotion(String nvc_is_promotion) {
            this.nvc_is_promotion = nvc_is_promotion;
        }

        public String getNvc_is_show() {
            return nvc_is_show;
        }

        public void setNvc_is_show(String nvc_is_show) {
            this.nvc_is_show = nvc_is_show;
        }

        /**
         * Returns the raw string exactly as set, possibly null or empty.
         */
        public String getNvc_map_x() {
            return nvc_map_x;
        }

        public void setNvc_map_x(String nvc_map_x) {
            this.nvc_map_x = nvc_map_x;
        }

        public String getNvc_map_y() {
            return nvc_map_y;
        }

        public void setNvc_map_y(String nvc_map_y) {
            this.nvc_map_y = nvc_map_y;
        }

        public String getNvc_membership_number() {
            return nvc_membership_number;
        }

        public void setNvc_membership_number(String nvc_membership_number) {
            this.nvc_membership_number = nvc_membership_number;
        }

        public String getNvc_micro_offical_website_qr_code() {
            return nvc_micro_offical_website_qr_code;
        }

        public void setNvc_micro_offical_website_qr_code(String nvc_micro_offical_website_qr_code) {
            this.nvc_micro_offical_website_qr_code = nvc_micro_offical_website_qr_code;
        }

        public String getNvc_phone() {
            return nvc_phone;
        }

        public void setNvc_phone(String nvc_phone) {
            this.nvc_phone = nvc_phone;
        }

        public String getNvc_province() {
            return nvc_province;
        }

        public void setNvc_province(String nvc_province) {
            this.nvc_province = nvc_province;
        }

        public String getNvc_real_name() {
            return nvc_real_name;
        }

        public void setNvc_real_name(String nvc_real_name) {
            this.nvc_real_name = nvc_real_name;
        }

        public String getNvc_resource_platform() {
            return nvc_resource_platform;
        }

        public void setNvc_resource_platform(String nvc_resource_platform) {
            this.nvc_resource_platform = nvc_resource_platform;
        }

        public String getNvc_user_name() {
            return nvc_user_name;
        }

        public void setNvc_user_name(String nvc_user_name) {
            this.nvc_user_name = nvc_user_name;
        }

        public String getNvc_user_resource() {
            return nvc_user_resource;
        }

        public void setNvc_user_resource(String nvc_user_resource) {
            this.nvc_user_resource = nvc_user_resource;
        }

        public String getNvc_user_type() {
            return nvc_user_type;
        }

        public void setNvc_user_type(String nvc_user_type) {
            this.nvc_user_type = nvc_user_type;
        }

        public String getNvc_web_mobile() {
            return nvc_web_mobile;
        }

        public void setNvc_web_mobile(String nvc_web_mobile) {
            this.nvc_web_mobile = nvc_web_mobile;
        }

        public String getNvc_website_pc() {
            return nvc_website_pc;
        }

        /**
         * Like every other setter here, this one overwrites without validation, so null or empty
         * text is stored as given.
         */
        public void setNvc_website_pc(String nvc_website_pc) {
            this.nvc_website_pc = nvc_website_pc;
        }
    }
}
