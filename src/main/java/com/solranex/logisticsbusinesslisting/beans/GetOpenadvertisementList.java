/*
 * Holds one flat record of two ints, a boolean and three Strings for image, platform and url. Each
 * value is stored and returned unchanged by its accessor pair, with no validation of the url or
 * image values.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class GetOpenadvertisementList {

    private int i_node_type;
    private int i_oa_identifier;
    private boolean is_view;
    private String nvc_image;
    private String nvc_resource_platform;
    private String nvc_url;

    public int getI_node_type() {
        return i_node_type;
    }

    public void setI_node_type(int i_node_type) {
        this.i_node_type = i_node_type;
    }

    public int getI_oa_identifier() {
        return i_oa_identifier;
    }

    public void setI_oa_identifier(int i_oa_identifier) {
        this.i_oa_identifier = i_oa_identifier;
    }

    /**
     * This is the only accessor for is_view: it is named isIs_view, has no getIs_view form, and
     * reads false until setIs_view(true) is called.
     */
    public boolean isIs_view() {
        return is_view;
    }

    public void setIs_view(boolean is_view) {
        this.is_view = is_view;
    }

    public String getNvc_image() {
        return nvc_image;
    }

    public void setNvc_image(String nvc_image) {
        this.nvc_image = nvc_image;
    }

    public String getNvc_resource_platform() {
        return nvc_resource_platform;
    }

    public void setNvc_resource_platform(String nvc_resource_platform) {
        this.nvc_resource_platform = nvc_resource_platform;
    }

    public String getNvc_url() {
        return nvc_url;
    }

    public void setNvc_url(String nvc_url) {
        this.nvc_url = nvc_url;
    }
}
