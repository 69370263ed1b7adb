/*
 * Mutable data holder with no logic of its own. It carries a string-to-string map, a single
 * string, and six integer ids, three (pro, city, county) for the start and three for the end.
 */
package com.solranex.logisticsbusinesslisting.filters.module;

import java.util.Map;

public class ZiyuanBean {
    private Map<String, String> tt;
    private String OneJi;

    public ZiyuanBean() {
    }

    /**
     * Sets only the map and the string, so all six ids stay at their default of zero.
     */
    public ZiyuanBean(Map<String, String> tt, String oneJi) {
        // Keeps the caller's map reference, so later changes to that map show through getTt.
        this.tt = tt;
        OneJi = oneJi;
    }

    public Map<String, String> getTt() {
        return tt;
    }

    public void setTt(Map<String, String> tt) {
        this.tt = tt;
    }

    public String getOneJi() {
        return OneJi;
    }

    public void setOneJi(String oneJi) {
        OneJi = oneJi;
    }

    /**
     * Unset ids read as 0, which cannot be told apart from a real id of 0.
     */
    private int startProId,startCityId,startCountyId,endProId,endCityId,endCountyId;

    public int getStartProId() {
        return startProId;
    }

    public void setStartProId(int startProId) {
        this.startProId = startProId;
    }

    public int getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(int startCityId) {
        this.startCityId = startCityId;
    }

    public int getStartCountyId() {
        return startCountyId;
    }

    public void setStartCountyId(int startCountyId) {
        this.startCountyId = startCountyId;
    }

    public int getEndProId() {
        return endProId;
    }

    public void setEndProId(int endProId) {
        this.endProId = endProId;
    }

    public int getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(int endCityId) {
        this.endCityId = endCityId;
    }

    public int getEndCountyId() {
        return endCountyId;
    }

    public void setEndCountyId(int endCountyId) {
        this.endCountyId = endCountyId;
    }
}
