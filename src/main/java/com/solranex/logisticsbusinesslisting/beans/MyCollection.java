/*
 * Holds one collected entry as mutable fields: four int identifiers, company and address text, two
 * type levels, a promotion flag and three separate time strings. Each field is exposed by a plain
 * accessor pair with no checks or derived values.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class MyCollection {
	

	/**
	 * Each int field starts at 0, so a record whose setters were never called reports 0 rather
	 * than failing.
	 */
	private int i_mc_identifier;
	private int i_group_type;
	private int i_ui_identifier;
	private String nvc_company;
	/**
	 * Separate from dt_update_time below; setting one leaves the other unchanged, so callers must
	 * fill whichever one is later read.
	 */
	private String UpdateTime;
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	private String nvc_source_num;
	private String nvc_detailed_address;
	private String nvc_business_type_first_level;
	private String nvc_business_type_second_level;
	/**
	 * A boolean here, defaulting to false, whereas MapData holds is_promotion as a String.
	 */
	private boolean is_promotion;
	private String dt_update_time;
	private String dt_collection_time;
	private int i_collection_identifier;
	/**
	 * Capitalized field with getVipNumber and setVipNumber, so JavaBeans naming exposes it as
	 * vipNumber.
	 */
	private String VipNumber;
	public String getVipNumber() {
		return VipNumber;
	}
	public void setVipNumber(String vipNumber) {
		VipNumber = vipNumber;
	}
	public String getDt_collection_time() {
		return dt_collection_time;
	}
	public void setDt_collection_time(String dt_collection_time) {
		this.dt_collection_time = dt_collection_time;
	}
	public String getDt_update_time() {
		return dt_update_time;
	}
	public void setDt_update_time(String dt_update_time) {
		this.dt_update_time = dt_update_time;
	}
	public int getI_collection_identifier() {
		return i_collection_identifier;
	}
	public void setI_collection_identifier(int i_collection_identifier) {
		this.i_collection_identifier = i_collection_identifier;
	}
	public int getI_group_type() {
		return i_group_type;
	}
	public void setI_group_type(int i_group_type) {
		this.i_group_type = i_group_type;
	}
	public int getI_mc_identifier() {
		return i_mc_identifier;
	}
	public void setI_mc_identifier(int i_mc_identifier) {
		this.i_mc_identifier = i_mc_identifier;
	}
	public int getI_ui_identifier() {
		return i_ui_identifier;
	}
	public void setI_ui_identifier(int i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}
	/**
	 * Uses the get prefix rather than is; JavaBeans accepts either for a boolean, so the property
	 * name is still is_promotion.
	 */
	public boolean getIs_promotion() {
		return is_promotion;
	}
	public void setIs_promotion(boolean is_promotion) {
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
	public String getNvc_source_num() {
		return nvc_source_num;
	}
	public void setNvc_source_num(String nvc_source_num) {
		this.nvc_source_num = nvc_source_num;
	}
	

}
