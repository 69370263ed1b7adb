/*
 * First-level company type: a group name and its list of second-level Type entries. typeList stays
 * null until set, so callers must check it before iterating.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

/**
 * 企业大类，由 SelectCompanyType.TYPE（name、typeList）解析而来
 */
public class TypeGroup {
    private String name;
    private List<Type> typeList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Type> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Type> typeList) {
        this.typeList = typeList;
    }
}
