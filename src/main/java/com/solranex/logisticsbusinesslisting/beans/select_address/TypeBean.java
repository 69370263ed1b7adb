package com.solranex.logisticsbusinesslisting.beans.select_address;

/**
 * 选择的企业类型（名称、一级类型 id、二级类型 id），选择页用 EventBus 发给公司列表
 */
public class TypeBean {
    private String name;
    private int one;
    private int two;

    public TypeBean(String name, int one, int two) {
        this.name = name;
        this.one = one;
        this.two = two;
    }

    public String getName() {
        return name;
    }

    public int getOne() {
        return one;
    }

    public int getTwo() {
        return two;
    }
}
