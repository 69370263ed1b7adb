/*
 * MVP contract for the search screen. The View renders history, hot tags and result lists, and the
 * Presenter answers queries and records history.
 */
package com.solranex.logisticsbusinesslisting.utils;

import com.solranex.logisticsbusinesslisting.base.BasePresenter;
import com.solranex.logisticsbusinesslisting.base.BaseView;
import com.solranex.logisticsbusinesslisting.beans.HotsBean;

import java.util.ArrayList;

/**
 * @ 搜索的功能
 */
public interface SearchContract {
    /**
     * The show methods receive plain keyword strings alongside HotsBean lists for hot tags.
     */
    interface View extends BaseView<Presenter>{
        void startDate(ArrayList<String> list);
        void showHistory(ArrayList<String> list, ArrayList<HotsBean> hotlist);
        void showHots(ArrayList<String> marques, ArrayList<HotsBean> list);
        void showListResult(ArrayList<String> list);

    }
    interface Presenter extends BasePresenter{
        ArrayList<String> getSearchResult(String search);//搜索
        void openActivity(String name);//点击历史纪录或者返回内容
        void insert(int type);//点击热门输入框
        void insert(String search);//添加搜索历史
        void insert(HotsBean popularListBean);
    }

}
