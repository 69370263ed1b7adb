/*
 * Record of a chosen company type: a name plus first- and second-level ids. All three are fixed by
 * the constructor because the class has no setters, so a receiver can hold it without it changing.
 */
package com.solranex.logisticsbusinesslisting.beans.select_address;

/**
 * 选择的企业类型（名称、一级类型 id、二级类型 id），选择页用 EventBus 发给公司列表
 */
public class TypeBean {
    private String name;
    private int firstLevelId;
    private int secondLevelId;

    public TypeBean(String name, int firstLevelId, int secondLevelId) {
        this.name = name;
        this.firstLevelId = firstLevelId;
        this.secondLevelId = secondLevelId;
    }

    public String getName() {
        return name;
    }

    public int getFirstLevelId() {
        return firstLevelId;
    }

    public int getSecondLevelId() {
        return secondLevelId;
    }
}
