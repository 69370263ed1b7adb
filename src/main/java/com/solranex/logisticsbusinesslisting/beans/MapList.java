/*
 * Carries the inputs of a map listing query as mutable fields: a position, a keyword, several int
 * selectors and a page number, each behind a plain accessor pair with no defaults beyond Java's
 * zero and null.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class MapList {
    private String nvc_resource_platform;
    private String nvc_serial_number;
    private int i_ui_identifier;
    private double nvc_map_x;
    private double nvc_map_y;
    private String keyword;
    private int i_map;

    /**
     * The underscore after get and set means JavaBeans naming sees a property called _CurrentPage
     * rather than currentPage, so anything matching by name must use the underscored form.
     */
    public int get_CurrentPage() {
        return CurrentPage;
    }

    public void set_CurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    /**
     * Declared below the methods that use it, which Java allows for instance fields; it reads as 0
     * until set.
     */
    private int CurrentPage;

    public int getI_node_type() {
        return i_node_type;
    }

    public void setI_node_type(int i_node_type) {
        this.i_node_type = i_node_type;
    }

    /**
     * Like CurrentPage, declared after its accessors and 0 until set.
     */
    private int i_node_type;


    public int getI_map() {
        return i_map;
    }

    public void setI_map(int i_map) {
        this.i_map = i_map;
    }

    public String getNvc_resource_platform() {
        return nvc_resource_platform;
    }

    public void setNvc_resource_platform(String nvc_resource_platform) {
        this.nvc_resource_platform = nvc_resource_platform;
    }

    public String getNvc_serial_number() {
        return nvc_serial_number;
    }

    public void setNvc_serial_number(String nvc_serial_number) {
        this.nvc_serial_number = nvc_serial_number;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public double getNvc_map_x() {
        return nvc_map_x;
    }

    public void setNvc_map_x(double nvc_map_x) {
        this.nvc_map_x = nvc_map_x;
    }

    public double getNvc_map_y() {
        return nvc_map_y;
    }

    public void setNvc_map_y(double nvc_map_y) {
        this.nvc_map_y = nvc_map_y;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


}
