/*
 * Stores one published item with its identifiers, title, content, publish time, deletion flag,
 * node string and node type, plus display fields for an image URL, a company name and a second
 * publish time. Every field is private with a plain getter and setter, and nothing is derived. As
 * a result, dt_publish_time and PublishTime are separate values that the class never copies
 * between.
 */
package com.solranex.logisticsbusinesslisting.beans;

/**
 * 热门企业实体类
 */
public class HotCompany {

    private int i_cn_identifier;
    private int i_ui_identifier;
    private String nvc_title;
    private String dt_publish_time;
    private String nvc_information_content;
    /**
     * Defaults to false. The flag only records what was set, and this class filters nothing by it.
     */
    private boolean is_delete;
    private String nvc_resource_node;
    private int i_node_type;
    private String ImageUrl;
    private String CompanyName;
    private String PublishTime;

    public int getI_cn_identifier() {
        return i_cn_identifier;
    }

    public void setI_cn_identifier(int i_cn_identifier) {
        this.i_cn_identifier = i_cn_identifier;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public String getNvc_title() {
        return nvc_title;
    }

    public void setNvc_title(String nvc_title) {
        this.nvc_title = nvc_title;
    }

    public String getDt_publish_time() {
        return dt_publish_time;
    }

    public void setDt_publish_time(String dt_publish_time) {
        this.dt_publish_time = dt_publish_time;
    }

    public String getNvc_information_content() {
        return nvc_information_content;
    }

    public void setNvc_information_content(String nvc_information_content) {
        this.nvc_information_content = nvc_information_content;
    }

    /**
     * Named is_delete rather than following the is-plus-capitalized-name pattern of the boolean
     * getters in GetUserExtendedByUser. Any accessor-based mapper therefore derives a different
     * property name from it.
     */
    public boolean is_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public String getNvc_resource_node() {
        return nvc_resource_node;
    }

    public void setNvc_resource_node(String nvc_resource_node) {
        this.nvc_resource_node = nvc_resource_node;
    }

    public int getI_node_type() {
        return i_node_type;
    }

    public void setI_node_type(int i_node_type) {
        this.i_node_type = i_node_type;
    }

    /**
     * Returns the URL text as stored, and nothing here loads or checks it.
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    /**
     * Stored as text, and it is neither parsed nor compared with dt_publish_time.
     */
    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }
}
