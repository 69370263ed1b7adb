/*
 * Serializable, mutable holder for one group record: two int identifiers, a name, an int count, a
 * String nvc_source_num and a boolean isSelect flag.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.io.Serializable;

public class FenZu implements Serializable{
    private int i_cg_identifier;
    private int i_ui_identifier;
    private String nvc_group_name;
    /**
     * i_group_count is set on its own, so nothing here keeps it in step with any other data.
     */
    private int i_group_count;
    private String nvc_source_num;
    /**
     * isSelect is a primitive boolean defaulting to false; its accessors isSelect/setSelect follow
     * the usual boolean-property pattern, with the setter dropping the is prefix.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getI_cg_identifier() {
        return i_cg_identifier;
    }

    public void setI_cg_identifier(int i_cg_identifier) {
        this.i_cg_identifier = i_cg_identifier;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public String getNvc_group_name() {
        return nvc_group_name;
    }

    public void setNvc_group_name(String nvc_group_name) {
        this.nvc_group_name = nvc_group_name;
    }

    public int getI_group_count() {
        return i_group_count;
    }

    public void setI_group_count(int i_group_count) {
        this.i_group_count = i_group_count;
    }

    public String getNvc_source_num() {
        return nvc_source_num;
    }

    public void setNvc_source_num(String nvc_source_num) {
        this.nvc_source_num = nvc_source_num;
    }
}
