/*
 * Mutable holder for an int i_ui_identifier and two String fields, each exposed through a getter
 * and setter pair that does no checking.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class ChangePsw {
    private int i_ui_identifier;
    /**
     * The two String fields share a type and differ only in name, so swapping the two setter calls
     * still compiles without complaint.
     */
    private String nvc_password_md5;
    private String nvc_newpasswd_md5;

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public String getNvc_newpasswd_md5() {
        return nvc_newpasswd_md5;
    }

    public void setNvc_newpasswd_md5(String nvc_newpasswd_md5) {
        this.nvc_newpasswd_md5 = nvc_newpasswd_md5;
    }

    public String getNvc_password_md5() {
        return nvc_password_md5;
    }

    public void setNvc_password_md5(String nvc_password_md5) {
        this.nvc_password_md5 = nvc_password_md5;
    }
}
