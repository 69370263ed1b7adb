/*
 * Static holders that keep the parsed dictionary and its saved JSON snapshot alive across
 * presenter instances.
 */
package com.solranex.logisticsbusinesslisting.filters.module;

import java.util.Map;

public class RecordZidian {
    public static Zidian zidian;
    public static String jsonStr;
    public static Map<String,String> recordZY;

    public static String one = "1";

}
