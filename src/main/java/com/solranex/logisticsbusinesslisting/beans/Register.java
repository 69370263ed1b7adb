/*
 * Carries three registration strings, a code, a user name and a password digest, as a plain bean.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class Register {
    private String nvc_code;
    private String nvc_user_name;
    /**
     * Stores whatever string the caller sets; this class performs no hashing or format check on
     * it.
     */
    private String nvc_password_md5;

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

    public String getNvc_password_md5() {
        return nvc_password_md5;
    }

    public void setNvc_password_md5(String nvc_password_md5) {
        this.nvc_password_md5 = nvc_password_md5;
    }
}
