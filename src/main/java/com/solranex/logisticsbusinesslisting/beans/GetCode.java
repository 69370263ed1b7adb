/*
 * Mutable holder for an int identifier and four Strings, including getcodetype, which is a String
 * rather than an enum or int, so any text is accepted and no allowed set is enforced here.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class GetCode {
    private int i_ui_identifier;
    private String nvc_password_md5;
    private String nvc_newphone;
    /**
     * Both an int i_ui_identifier and a String nvc_user_name are present and set independently;
     * whichever is left unset reads as 0 or null.
     */
    private String getcodetype;
    private String nvc_user_name;

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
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

    public String getGetcodetype() {
        return getcodetype;
    }

    public void setGetcodetype(String getcodetype) {
        this.getcodetype = getcodetype;
    }

    public String getNvc_user_name() {
        return nvc_user_name;
    }

    public void setNvc_user_name(String nvc_user_name) {
        this.nvc_user_name = nvc_user_name;
    }
}
