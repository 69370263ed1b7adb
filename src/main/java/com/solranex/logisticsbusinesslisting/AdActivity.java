/*
 * Fills the two hooks that WebPageActivity asks for: a fixed page title, and the page address
 * taken from BaseConstants.Active.
 */
package com.solranex.logisticsbusinesslisting;

import com.solranex.logisticsbusinesslisting.base.BaseConstants;

/**
 * 最新活动页（首页在活动期内打开一次）
 */
public class AdActivity extends WebPageActivity {

    @Override
    protected String pageTitle() {
        return "最新活动";
    }

    @Override
    protected String pageUrl() {
        return BaseConstants.Active;
    }
}
