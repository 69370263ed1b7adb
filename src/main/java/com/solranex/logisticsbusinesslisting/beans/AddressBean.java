/*
 * Plain holder for a chosen region: a display name plus province, city and county ids. Each id
 * stays 0 until set. The class is filled through setters only and has no behaviour.
 */
package com.solranex.logisticsbusinesslisting.beans;

/**
 * 选择的地区（名称和省、市、区 id），选择页用 EventBus 发给公司列表
 */
public class AddressBean {
    private String name;
    private int pro;
    private int city;
    private int county;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
        this.county = county;
    }
}
