/*
 * Holds the values of one record in private fields, each written by a setter and read back by a
 * getter that returns the stored value unchanged. No field is validated, converted or derived from
 * another, so callers need no call order beyond construction. Unset fields keep Java defaults:
 * ints read 0, is_reply reads false and Strings read null.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class GetFeedBackList {

    private int i_feedback_identifier;
    private int i_node_type;
    private boolean is_reply;
    /**
     * Submit and reply times each have a dt_ String and an nvc_ String in separate fields, and
     * setting one never updates its partner. A caller that fills only dt_submit_time still gets
     * null from getNvc_submit_time.
     */
    private String dt_submit_time;
    private String nvc_feedback_description;
    private String nvc_reply_description;
    /**
     * i_reply is an int kept apart from the boolean is_reply, and no code here derives one from
     * the other. Setting i_reply to 1 leaves is_reply false until setIs_reply(true) is called.
     */
    private int i_reply;
    private int i_ui_identifier;
    private String dt_reply_time;
    private String nvc_reply_time;
    private String nvc_resource_platform;


    /**
     * The nvc_voice_path field is declared below its accessors, which is legal because Java fields
     * are visible throughout the class body. Moving the declaration would change nothing.
     */
    public String getNvc_voice_path() {
        return nvc_voice_path;
    }

    public void setNvc_voice_path(String nvc_voice_path) {
        this.nvc_voice_path = nvc_voice_path;
    }

    private String  nvc_voice_path;

    public String getNvc_submit_time() {
        return nvc_submit_time;
    }

    public void setNvc_submit_time(String nvc_submit_time) {
        this.nvc_submit_time = nvc_submit_time;
    }

    private String  nvc_submit_time;


    /**
     * is_reply() and getIs_reply() both return the same field, so either accessor sees the value
     * stored by setIs_reply.
     */
    public boolean is_reply() {
        return is_reply;
    }

    public void setDt_reply_time(String dt_reply_time) {
        this.dt_reply_time = dt_reply_time;
    }

    public String getDt_reply_time() {
        return dt_reply_time;
    }

    public void setDt_submit_time(String dt_submit_time) {
        this.dt_submit_time = dt_submit_time;
    }

    public String getDt_submit_time() {
        return dt_submit_time;
    }

    public void setI_feedback_identifier(int i_feedback_identifier) {
        this.i_feedback_identifier = i_feedback_identifier;
    }

    public int getI_feedback_identifier() {
        return i_feedback_identifier;
    }

    public void setI_node_type(int i_node_type) {
        this.i_node_type = i_node_type;
    }

    public int getI_node_type() {
        return i_node_type;
    }

    public void setI_reply(int i_reply) {
        this.i_reply = i_reply;
    }

    public int getI_reply() {
        return i_reply;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setIs_reply(boolean is_reply) {
        this.is_reply = is_reply;
    }

    public boolean getIs_reply() {
        return is_reply;
    }

    public void setNvc_feedback_description(String nvc_feedback_description) {
        this.nvc_feedback_description = nvc_feedback_description;
    }

    public String getNvc_feedback_description() {
        return nvc_feedback_description;
    }

    public void setNvc_reply_description(String nvc_reply_description) {
        this.nvc_reply_description = nvc_reply_description;
    }

    public String getNvc_reply_description() {
        return nvc_reply_description;
    }

    public void setNvc_reply_time(String nvc_reply_time) {
        this.nvc_reply_time = nvc_reply_time;
    }

    public String getNvc_reply_time() {
        return nvc_reply_time;
    }

    public void setNvc_resource_platform(String nvc_resource_platform) {
        this.nvc_resource_platform = nvc_resource_platform;
    }

    public String getNvc_resource_platform() {
        return nvc_resource_platform;
    }
}
