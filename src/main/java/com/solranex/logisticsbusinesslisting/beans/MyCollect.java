/*
 * Holds an int identifier, an int form type and a page string as a plain mutable bean; the ints
 * default to 0 and the page string to null until set.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class MyCollect {
	private int i_mc_identifier;
	private int frmType;
	private String thePage;

	public String getThePage() {
		return thePage;
	}

	public void setThePage(String thePage) {
		this.thePage = thePage;
	}

	public int getFrmType() {
		return frmType;
	}

	public void setFrmType(int frmType) {
		this.frmType = frmType;
	}

	public int getI_mc_identifier() {
		return i_mc_identifier;
	}

	public void setI_mc_identifier(int i_mc_identifier) {
		this.i_mc_identifier = i_mc_identifier;
	}


}
