/*
 * Holds one user record as plain fields with getters and setters and no logic: identity, login,
 * profile, registration and update times, platform and state values. Each register and update time
 * appears twice, as a dt_ and an nvc_ string, stored independently so that setting one leaves the
 * other unchanged. Compared with UserInfo, it adds the two nvc_ times and i_enter_state and has no
 * is_directory_member.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class UpdateUserInformation {
    /**
     * An int ID whose name matches the one in UserInfo and the list beans; it reads 0 until set.
     */
    private int i_ui_identifier;
    private String nvc_user_name;
    /**
     * Both password strings are stored exactly as given; no hashing or encryption happens in this
     * class.
     */
    private String nvc_password_md5;
    private String nvc_password_des;
    private String nvc_head_image;
    private String nvc_real_name;
    private String nvc_phone;
    private String nvc_company;
    /**
     * i_user_type and i_node_type are raw ints; this class defines no constants for their values
     * and rejects none.
     */
    private int i_user_type;
    /**
     * Times are Strings, so nothing is parsed or ordered, and nothing stops dt_update_time from
     * holding an earlier value than dt_register_time.
     */
    private String dt_register_time;
    /**
     * Independent of dt_register_time: writing one never updates the other, so callers that need
     * both must set both.
     */
    private String nvc_register_time;
    private String dt_update_time;
    private String nvc_update_time;
    private String nvc_resource_platform;
    private int i_node_type;
    private String nvc_last_visit_city;
    private String nvc_code;
    /**
     * An int state that stays at the Java default 0 when never set; no other field in this class
     * is derived from it.
     */
    private int i_enter_state;

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public String getNvc_user_name() {
        return nvc_user_name;
    }

    public void setNvc_user_name(String nvc_user_name) {
        this.nvc_user_name = nvc_user_name;
    }

    public String getNvc_password_md5() {
        return nvc_password_md5;
    }

    public void setNvc_password_md5(String nvc_password_md5) {
        this.nvc_password_md5 = nvc_password_md5;
    }

    public String getNvc_password_des() {
        return nvc_password_des;
    }

    public void setNvc_password_des(String nvc_password_des) {
        this.nvc_password_des = nvc_password_des;
    }

    public String getNvc_head_image() {
        return nvc_head_image;
    }

    public void setNvc_head_image(String nvc_head_image) {
        this.nvc_head_image = nvc_head_image;
    }

    public String getNvc_real_name() {
        return nvc_real_name;
    }

    public void setNvc_real_name(String nvc_real_name) {
        this.nvc_real_name = nvc_real_name;
    }

    public String getNvc_phone() {
        return nvc_phone;
    }

    public void setNvc_phone(String nvc_phone) {
        this.nvc_phone = nvc_phone;
    }

    public String getNvc_company() {
        return nvc_company;
    }

    public void setNvc_company(String nvc_company) {
        this.nvc_company = nvc_company;
    }

    public int getI_user_type() {
        return i_user_type;
    }

    public void setI_user_type(int i_user_type) {
        this.i_user_type = i_user_type;
    }

    public String getDt_register_time() {
        return dt_register_time;
    }

    public void setDt_register_time(String dt_register_time) {
        this.dt_register_time = dt_register_time;
    }

    public String getNvc_register_time() {
        return nvc_register_time;
    }

    public void setNvc_register_time(String nvc_register_time) {
        this.nvc_register_time = nvc_register_time;
    }

    public String getDt_update_time() {
        return dt_update_time;
    }

    public void setDt_update_time(String dt_update_time) {
        this.dt_update_time = dt_update_time;
    }

    public String getNvc_update_time() {
        return nvc_update_time;
    }

    public void setNvc_update_time(String nvc_update_time) {
        this.nvc_update_time = nvc_update_time;
    }

    public String getNvc_resource_platform() {
        return nvc_resource_platform;
    }

    public void setNvc_resource_platform(String nvc_resource_platform) {
        this.nvc_resource_platform = nvc_resource_platform;
    }

    public int getI_node_type() {
        return i_node_type;
    }

    public void setI_node_type(int i_node_type) {
        this.i_node_type = i_node_type;
    }

    public String getNvc_last_visit_city() {
        return nvc_last_visit_city;
    }

    public void setNvc_last_visit_city(String nvc_last_visit_city) {
        this.nvc_last_visit_city = nvc_last_visit_city;
    }

    public String getNvc_code() {
        return nvc_code;
    }

    public void setNvc_code(String nvc_code) {
        this.nvc_code = nvc_code;
    }

    public int getI_enter_state() {
        return i_enter_state;
    }

    public void setI_enter_state(int i_enter_state) {
        this.i_enter_state = i_enter_state;
    }
}
