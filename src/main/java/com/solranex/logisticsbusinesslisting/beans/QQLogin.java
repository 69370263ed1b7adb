/*
 * Holds an int type and a String id; the underscore accessors make JavaBeans naming see properties
 * _RelevantType and _RelevantId.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class QQLogin {
	private int RelevantType;
	private String RelevantId;

	public int get_RelevantType() {
		return RelevantType;
	}

	public void set_RelevantType(int relevantType) {
		RelevantType = relevantType;
	}

	public String get_RelevantId() {
		return RelevantId;
	}

	public void set_RelevantId(String relevantId) {
		RelevantId = relevantId;
	}

}
