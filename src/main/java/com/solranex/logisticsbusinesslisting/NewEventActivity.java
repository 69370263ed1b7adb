/*
 * Shows a web page through WebPageActivity, giving it only a fixed title and the address held in
 * BaseConstants.ZuiXinHuodong.
 */
package com.solranex.logisticsbusinesslisting;

import com.solranex.logisticsbusinesslisting.base.BaseConstants;

/**
 * 新鲜事件：最新活动页
 */
public class NewEventActivity extends WebPageActivity {

    @Override
    protected String pageTitle() {
        return "新鲜事件";
    }

    @Override
    protected String pageUrl() {
        return BaseConstants.ZuiXinHuodong;
    }
}
