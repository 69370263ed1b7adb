/*
 * Search callbacks for changed text, a submitted keyword search and cleared input.
 */
package com.solranex.logisticsbusinesslisting.jiekou;

/**
 * @ 搜索，
 */
public interface Searchable {
    void changeText(String text);
    void keysearch(String keyword);
    void clean();
}
