/*
 * Holds an int i_ui_identifier and a String nvc_feedback_description with plain accessors; the
 * description is stored as given, with no length, null or blank check.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class FeedBackWenZi {
    private int i_ui_identifier;
    private String nvc_feedback_description;

    public String getNvc_feedback_description() {
        return nvc_feedback_description;
    }

    public void setNvc_feedback_description(String nvc_feedback_description) {
        this.nvc_feedback_description = nvc_feedback_description;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }
}
