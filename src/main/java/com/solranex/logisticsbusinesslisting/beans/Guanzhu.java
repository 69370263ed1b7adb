/*
 * Holds a user id, an integer group type and a keyword string as plain fields, each with a getter
 * and setter whose names begin with get_ or set_.
 */
package com.solranex.logisticsbusinesslisting.beans;

public class Guanzhu {

    private int UserId;
    private int CollectionGroupType;
    private String KeyWords;

    public int get_UserId() {
        return UserId;
    }

    public void set_UserId(int userId) {
        UserId = userId;
    }

    public int get_CollectionGroupType() {
        return CollectionGroupType;
    }

    public void set_CollectionGroupType(int collectionGroupType) {
        CollectionGroupType = collectionGroupType;
    }

    public String get_KeyWords() {
        return KeyWords;
    }

    public void set_KeyWords(String keyWords) {
        KeyWords = keyWords;
    }
}
