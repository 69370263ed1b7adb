/*
 * Holds one picture entry: an int and a long identifier, a title, an image URL string and an
 * added-time string, each behind a plain accessor pair.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class PicBean {
	private int i_ca_identifier;
	/**
	 * Declared long here, while the other beans use int for this name; an int widens into the
	 * setter automatically, but reading it back into an int needs a cast.
	 */
	private long i_ui_identifier;
	private String nvc_title;
	private String nvc_img_url;
	private String dt_add_time;


	public int getI_ca_identifier() {
		return i_ca_identifier;
	}

	public void setI_ca_identifier(int i_ca_identifier) {
		this.i_ca_identifier = i_ca_identifier;
	}

	public long getI_ui_identifier() {
		return i_ui_identifier;
	}

	public void setI_ui_identifier(long i_ui_identifier) {
		this.i_ui_identifier = i_ui_identifier;
	}

	public String getNvc_title() {
		return nvc_title;
	}

	public void setNvc_title(String nvc_title) {
		this.nvc_title = nvc_title;
	}

	public String getNvc_img_url() {
		return nvc_img_url;
	}

	public void setNvc_img_url(String nvc_img_url) {
		this.nvc_img_url = nvc_img_url;
	}

	public String getDt_add_time() {
		return dt_add_time;
	}

	public void setDt_add_time(String dt_add_time) {
		this.dt_add_time = dt_add_time;
	}

}
