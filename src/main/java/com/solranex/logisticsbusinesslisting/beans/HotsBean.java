/*
 * Hot search term with a keyword and a type. equals and hashCode both use only keyword,
 * null-safely. Beans with the same keyword but different hotType therefore count as equal, and two
 * null keywords match. hotType has no getter.
 */
package com.solranex.logisticsbusinesslisting.beans;

/**
 * 热门搜索词。NotesView 用 indexOf 按关键字查找，所以 equals 只比较 keyword
 */
public class HotsBean {
    private String keyword;
    private String hotType;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHotType(String hotType) {
        this.hotType = hotType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HotsBean)) {
            return false;
        }
        String other = ((HotsBean) o).keyword;
        return keyword == null ? other == null : keyword.equals(other);
    }

    @Override
    public int hashCode() {
        return keyword == null ? 0 : keyword.hashCode();
    }
}
