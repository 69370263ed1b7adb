/*
 * Filter option holding an id, a display name and a selection flag. select starts false and
 * changes only through setSelect, so selection state lives on the bean itself.
 */
package com.solranex.logisticsbusinesslisting.beans;

/**
 * 筛选条件，由 LocalData 里的 json（id、name）解析而来；select 表示是否选中
 */
public class Condition {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
