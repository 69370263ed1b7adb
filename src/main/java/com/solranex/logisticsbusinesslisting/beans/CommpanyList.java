/*
 * Bundles the parameters of a list query into one Serializable, mutable object: a page number and
 * an order string, several int identifiers, coordinates kept as strings, three id triples named
 * pro/city/county (a plain one plus start and end ones), a keyword and two further strings.
 * Callers fill only the fields they need. Unset ints stay 0 and unset strings stay null, so a
 * reader cannot tell an explicit 0 from a value that was never set.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java serialization, which needs every
 * field to be serializable; each field here is an int or a String.
 */
public class CommpanyList implements Serializable{
    /**
     * CurrentPage and OrderBy start with a capital letter, unlike the other fields, and their
     * accessors carry an underscore.
     */
    private int CurrentPage;
    private String OrderBy;
    private int i_node_type;
    private int i_ui_identifier;
    private int frmType;
    private String searchType;
    private String searchTypeId;
    private int i_btfl_identifier;
    private int i_btsl_identifier;
    /**
     * Coordinates are stored as Strings, so no numeric parsing or range check happens here and any
     * text is accepted.
     */
    private String nvc_map_x;
    private String nvc_map_y;
    /**
     * proId, cityId and countyId form one id triple; the start and end triples below repeat the
     * same shape, and each int defaults to 0.
     */
    private int proId;
    private int cityId;
    private int countyId;
    private int startProId;
    private int startCityId;
    private int startCountyId;
    private int endProId;
    private int endCityId;
    private int endCountyId;
    private String keyword;
    private String nvc_serial_number;
    private String nvc_resource_platform;

    /**
     * Named get_CurrentPage rather than getCurrentPage, so a lookup by the usual
     * get-plus-capitalised-field pattern will not find it; callers must use the exact name.
     */
    public int get_CurrentPage() {
        return CurrentPage;
    }

    public void set_CurrentPage(int currentPage) {
        this.CurrentPage = currentPage;
    }

    /**
     * Same underscore naming as the page accessors; the string is returned exactly as set, with no
     * check against any set of allowed values.
     */
    public String get_OrderBy() {
        return OrderBy;
    }

    public void set_OrderBy(String OrderBy) {
        this.OrderBy = OrderBy;
    }

    public int getI_node_type() {
        return i_node_type;
    }

    public void setI_node_type(int i_node_type) {
        this.i_node_type = i_node_type;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public int getFrmType() {
        return frmType;
    }

    public void setFrmType(int frmType) {
        this.frmType = frmType;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchTypeId() {
        return searchTypeId;
    }

    public void setSearchTypeId(String searchTypeId) {
        this.searchTypeId = searchTypeId;
    }

    public int getI_btfl_identifier() {
        return i_btfl_identifier;
    }

    public void setI_btfl_identifier(int i_btfl_identifier) {
        this.i_btfl_identifier = i_btfl_identifier;
    }

    public int getI_btsl_identifier() {
        return i_btsl_identifier;
    }

    public void setI_btsl_identifier(int i_btsl_identifier) {
        this.i_btsl_identifier = i_btsl_identifier;
    }

    public String getNvc_map_x() {
        return nvc_map_x;
    }

    public void setNvc_map_x(String nvc_map_x) {
        this.nvc_map_x = nvc_map_x;
    }

    public String getNvc_map_y() {
        return nvc_map_y;
    }

    public void setNvc_map_y(String nvc_map_y) {
        this.nvc_map_y = nvc_map_y;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getStartProId() {
        return startProId;
    }

    public void setStartProId(int startProId) {
        this.startProId = startProId;
    }

    public int getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(int startCityId) {
        this.startCityId = startCityId;
    }

    public int getStartCountyId() {
        return startCountyId;
    }

    public void setStartCountyId(int startCountyId) {
        this.startCountyId = startCountyId;
    }

    public int getEndProId() {
        return endProId;
    }

    public void setEndProId(int endProId) {
        this.endProId = endProId;
    }

    public int getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(int endCityId) {
        this.endCityId = endCityId;
    }

    public int getEndCountyId() {
        return endCountyId;
    }

    public void setEndCountyId(int endCountyId) {
        this.endCountyId = endCountyId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getNvc_serial_number() {
        return nvc_serial_number;
    }

    public void setNvc_serial_number(String nvc_serial_number) {
        this.nvc_serial_number = nvc_serial_number;
    }

    public String getNvc_resource_platform() {
        return nvc_resource_platform;
    }

    public void setNvc_resource_platform(String nvc_resource_platform) {
        this.nvc_resource_platform = nvc_resource_platform;
    }
}
