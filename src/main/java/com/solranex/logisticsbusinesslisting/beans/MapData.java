/*
 * Holds one map-located record as plain mutable state: two double coordinates, an int identifier
 * and a set of String fields. Each field is read and written only through its own getter and
 * setter, with no validation, conversion or cross-field logic.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class MapData {
	/**
	 * Primitive fields start at 0 or 0.0 on construction, so an unset identifier or coordinate
	 * cannot be told apart from a real zero; the String fields start as null.
	 */
	private int i_ui_identifier;
	private double nvc_map_x;
	private double nvc_map_y;
	private String nvc_company;
	private String nvc_membership_number;
	private String nvc_business_type_first_level;
	private String nvc_business_type_second_level;
	private String nvc_detailed_address;
	private String dt_update_time;
	private String i_view;
	private String nvc_user_resource;
	/**
	 * Kept as a String here, while MyCollection stores the same-named field as a boolean, so
	 * copying between the two needs an explicit conversion.
	 */
	private String is_promotion;
	/**
	 * Stored as text and never derived from nvc_map_x or nvc_map_y in this class; whoever fills
	 * the bean must set it separately.
	 */
	private String Distance;

	/**
	 * Under JavaBeans naming this pair exposes a property called distance even though the field
	 * itself is capitalized.
	 */
	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getDt_update_time() {
		return dt_update_time;
	}

	public void setDt_update_time(String dt_update_time) {
		this.dt_update_time = dt_update_time;
	}

	public int getI_ui_identifier() {
		return i_ui_identifier;
	}

	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}

	public String getI_view() {
		return i_view;
	}

	public void setI_view(String i_view) {
		this.i_view = i_view;
	}

	public String getIs_promotion() {
		return is_promotion;
	}

	public void setIs_promotion(String is_promotion) {
		this.is_promotion = is_promotion;
	}

	public String getNvc_business_type_first_level() {
		return nvc_business_type_first_level;
	}

	public void setNvc_business_type_first_level(
			String nvc_business_type_first_level) {
		this.nvc_business_type_first_level = nvc_business_type_first_level;
	}

	public String getNvc_business_type_second_level() {
		return nvc_business_type_second_level;
	}

	public void setNvc_business_type_second_level(
			String nvc_business_type_second_level) {
		this.nvc_business_type_second_level = nvc_business_type_second_level;
	}

	public String getNvc_company() {
		return nvc_company;
	}

	public void setNvc_company(String nvc_company) {
		this.nvc_company = nvc_company;
	}

	public String getNvc_detailed_address() {
		return nvc_detailed_address;
	}

	public void setNvc_detailed_address(String nvc_detailed_address) {
		this.nvc_detailed_address = nvc_detailed_address;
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

	public String getNvc_membership_number() {
		return nvc_membership_number;
	}

	public void setNvc_membership_number(String nvc_membership_number) {
		this.nvc_membership_number = nvc_membership_number;
	}

	public String getNvc_user_resource() {
		return nvc_user_resource;
	}

	public void setNvc_user_resource(String nvc_user_resource) {
		this.nvc_user_resource = nvc_user_resource;
	}

}
