/*
 * Carries three Strings, nvc_code, nvc_user_name and nvc_newpasswd_md5, through getters and
 * setters that do no checking; no int identifier is held, so nvc_user_name is the only user
 * reference.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class ForgotPassword {
    private String nvc_code;
    private String nvc_user_name;
    private String nvc_newpasswd_md5;

    public String getNvc_code() {
        return nvc_code;
    }

    public void setNvc_code(String nvc_code) {
        this.nvc_code = nvc_code;
    }

    public String getNvc_user_name() {
        return nvc_user_name;
    }

    public void setNvc_user_name(String nvc_user_name) {
        this.nvc_user_name = nvc_user_name;
    }

    public String getNvc_newpasswd_md5() {
        return nvc_newpasswd_md5;
    }

    public void setNvc_newpasswd_md5(String nvc_newpasswd_md5) {
        this.nvc_newpasswd_md5 = nvc_newpasswd_md5;
    }
}
