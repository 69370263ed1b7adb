/*
 * Serializable holder for one end of a filter route: province, city and county ids, a display
 * address, and a flag telling the start point from the end point. Because it is Java-serialized,
 * renaming or retyping fields can make copies stored earlier unreadable.
 */
package com.solranex.logisticsbusinesslisting.filters.module;

import java.io.Serializable;

/**
 * 筛选的起点/终点地区（省、市、区 id 和名称）；qishi 为 1 表示起点，否则为终点。
 * 存在 ACache 里，所以要 Serializable
 */
public class AddressBean implements Serializable {
    private int shengid;
    private int shiid;
    private int quid;
    private String address;
    /**
     * Any value other than 1, including the default 0, means the end point.
     */
    private int qishi;

    public int getShengid() {
        return shengid;
    }

    public void setShengid(int shengid) {
        this.shengid = shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }

    public int getQuid() {
        return quid;
    }

    public void setQuid(int quid) {
        this.quid = quid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getQishi() {
        return qishi;
    }

    public void setQishi(int qishi) {
        this.qishi = qishi;
    }
}
