/*
 * Carries four values, an int i_ui_identifier and three Strings, as a mutable holder with one
 * getter and setter each. No setter validates or trims, so whatever is set comes back unchanged
 * from the matching getter.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class ChangePhone {
    /**
     * Primitive int, so an identifier that was never set reads as 0 rather than null.
     */
    private int i_ui_identifier;
    private String nvc_code;
    private String nvc_password_md5;
    private String nvc_newphone;

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public String getNvc_code() {
        return nvc_code;
    }

    public void setNvc_code(String nvc_code) {
        this.nvc_code = nvc_code;
    }

    public String getNvc_password_md5() {
        return nvc_password_md5;
    }

    public void setNvc_password_md5(String nvc_password_md5) {
        this.nvc_password_md5 = nvc_password_md5;
    }

    public String getNvc_newphone() {
        return nvc_newphone;
    }

    public void setNvc_newphone(String nvc_newphone) {
        this.nvc_newphone = nvc_newphone;
    }
}
