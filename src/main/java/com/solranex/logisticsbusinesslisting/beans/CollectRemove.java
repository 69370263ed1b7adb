/*
 * Pairs two ints, i_ui_identifier and ids, with plain accessors; ids holds one int, not a
 * collection, and both default to 0.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class CollectRemove {
    private int i_ui_identifier;
    private int ids;

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }
}
