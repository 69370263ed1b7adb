/*
 * Second-level company type holding a name and an int id. id is 0 until set, and the class only
 * stores values.
 */
package com.solranex.logisticsbusinesslisting.beans;

/**
 * 企业小类，由 SelectCompanyType.TYPE 里的 typeList（typeName、id）解析而来
 */
public class Type {
    private String typeName;
    private int id;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
