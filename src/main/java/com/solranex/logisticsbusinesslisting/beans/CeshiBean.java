/*
 * Holds one mutable String, i_feedback_identifier, behind a plain getter and setter; it reads as
 * null until set.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class CeshiBean {
    private String i_feedback_identifier;

    public String getI_feedback_identifier() {
        return i_feedback_identifier;
    }

    public void setI_feedback_identifier(String i_feedback_identifier) {
        this.i_feedback_identifier = i_feedback_identifier;
    }
}
