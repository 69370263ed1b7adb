/*
 * Holds a login result: four string fields for a related type and id, a business logo and a
 * company name, plus a nested DT record with the account's details. The top-level accessors use
 * get_ and set_ prefixes. The dt field has conventional accessors but is also public, so it can be
 * read or replaced directly as well as through getDt and setDt. Nothing is validated or derived,
 * and dt stays null until it is assigned.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class Login {

    private String RelevantType;
    private String RelevantId;
    private String BussinessLogo;
    private String CompanyName;

    public String get_BussinessLogo() {
        return BussinessLogo;
    }

    public void set_BussinessLogo(String bussinessLogo) {
        BussinessLogo = bussinessLogo;
    }

    public String get_CompanyName() {
        return CompanyName;
    }

    public void set_CompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String get_RelevantType() {
        return RelevantType;
    }

    public void set_RelevantType(String relevantType) {
        RelevantType = relevantType;
    }

    public String get_RelevantId() {
        return RelevantId;
    }

    public void set_RelevantId(String relevantId) {
        RelevantId = relevantId;
    }

    /**
     * Returns the current dt reference, which may be null. Because the field is public, it may
     * have been assigned without going through this setter.
     */
    public DT getDt() {
        return dt;
    }

    public void setDt(DT dt) {
        this.dt = dt;
    }

    /**
     * Declared after the accessors that use it, which Java allows for fields. Being public, it can
     * be assigned by code outside the class.
     */
    public DT dt;
    /**
     * As a static nested class, a DT can be built and filled on its own before being attached with
     * setDt. Its fields start as null or 0 by Java defaults.
     */
    public static class DT{

        private String dt_register_time;
        private String dt_update_time;
        private int i_enter_state;
        private int i_node_type;
        private int i_ui_identifier;
        private int i_user_type;
        /**
         * The nvc_ fields here are plain text, and the bean does no conversion on them.
         */
        private String nvc_code;
        private String nvc_company;
        private String nvc_head_image;
        private String nvc_last_visit_city;
        /**
         * The two password fields are independent strings. This class neither computes one from
         * the other nor checks that they agree.
         */
        private String nvc_password_des;
        private String nvc_password_md5;
        private String nvc_phone;
        private String nvc_real_name;
        /**
         * Kept alongside dt_register_time, as nvc_update_time is alongside dt_update_time. Each
         * pair is set separately, so the two values can differ.
         */
        private String nvc_register_time;
        private String nvc_resource_platform;
        private String nvc_update_time;
        private String nvc_user_name;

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

        public String getNvc_code() {
            return nvc_code;
        }

        public void setNvc_code(String nvc_code) {
            this.nvc_code = nvc_code;
        }

        public String getNvc_company() {
            return nvc_company;
        }

        public void setNvc_company(String nvc_company) {
            this.nvc_company = nvc_company;
        }

        public String getNvc_head_image() {
            return nvc_head_image;
        }

        public void setNvc_head_image(String nvc_head_image) {
            this.nvc_head_image = nvc_head_image;
        }

        public String getNvc_last_visit_city() {
            return nvc_last_visit_city;
        }

        public void setNvc_last_visit_city(String nvc_last_visit_city) {
            this.nvc_last_visit_city = nvc_last_visit_city;
        }

        public String getNvc_password_des() {
            return nvc_password_des;
        }

        public void setNvc_password_des(String nvc_password_des) {
            this.nvc_password_des = nvc_password_des;
        }

        public String getNvc_password_md5() {
            return nvc_password_md5;
        }

        public void setNvc_password_md5(String nvc_password_md5) {
            this.nvc_password_md5 = nvc_password_md5;
        }

        public String getNvc_phone() {
            return nvc_phone;
        }

        public void setNvc_phone(String nvc_phone) {
            this.nvc_phone = nvc_phone;
        }

        public String getNvc_real_name() {
            return nvc_real_name;
        }

        public void setNvc_real_name(String nvc_real_name) {
            this.nvc_real_name = nvc_real_name;
        }

        public String getNvc_register_time() {
            return nvc_register_time;
        }

        public void setNvc_register_time(String nvc_register_time) {
            this.nvc_register_time = nvc_register_time;
        }

        public String getNvc_resource_platform() {
            return nvc_resource_platform;
        }

        public void setNvc_resource_platform(String nvc_resource_platform) {
            this.nvc_resource_platform = nvc_resource_platform;
        }

        public String getNvc_update_time() {
            return nvc_update_time;
        }

        public void setNvc_update_time(String nvc_update_time) {
            this.nvc_update_time = nvc_update_time;
        }

        public String getNvc_user_name() {
            return nvc_user_name;
        }

        /**
         * Overwrites without checks, and null is accepted.
         */
        public void setNvc_user_name(String nvc_user_name) {
            this.nvc_user_name = nvc_user_name;
        }
    }
}
