/*
 * Fills the two hooks that WebPageActivity asks for: a fixed page title, and the page address
 * taken from BaseConstants.AppVersionHistory.
 */
package com.solranex.logisticsbusinesslisting;

import com.solranex.logisticsbusinesslisting.base.BaseConstants;

/**
 * 版本记录：历次版本的说明页
 */
public class BanbenjluActivity extends WebPageActivity {

    @Override
    protected String pageTitle() {
        return "版本记录";
    }

    @Override
    protected String pageUrl() {
        return BaseConstants.AppVersionHistory;
    }
}
