/*
 * A paged wrapper whose ReslutListBean entries each pair an int identifier with a search content
 * String. The outer object holds a status int, an Object error value, its own ThePageBean and the
 * entry List, each set and read directly. To fill it, build the entries, put them in a List, and
 * pass that List and a page bean to the setters.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetMlHotSearchList {

    /**
     * ErrorMesg is an Object and IsSuccess is an int whose meaning is not fixed here. Neither is
     * checked against the other or against whether ReslutList is empty.
     */
    private Object ErrorMesg;
    private int IsSuccess;
    private ThePageBean thePage;
    private List<ReslutListBean> ReslutList;

    public Object getErrorMesg() {
        return ErrorMesg;
    }

    public void setErrorMesg(Object ErrorMesg) {
        this.ErrorMesg = ErrorMesg;
    }

    public int getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(int IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public ThePageBean getThePage() {
        return thePage;
    }

    public void setThePage(ThePageBean thePage) {
        this.thePage = thePage;
    }

    public List<ReslutListBean> getReslutList() {
        return ReslutList;
    }

    public void setReslutList(List<ReslutListBean> ReslutList) {
        this.ReslutList = ReslutList;
    }

    /**
     * The counters are separate ints with no bounds or relation enforced, so a PageSize of 0 is
     * stored without complaint.
     */
    public static class ThePageBean {

        private int CurrentPage;
        private int PageSize;
        private int SumCount;
        private int TotalPage;

        public int getCurrentPage() {
            return CurrentPage;
        }

        public void setCurrentPage(int CurrentPage) {
            this.CurrentPage = CurrentPage;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getSumCount() {
            return SumCount;
        }

        public void setSumCount(int SumCount) {
            this.SumCount = SumCount;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(int TotalPage) {
            this.TotalPage = TotalPage;
        }
    }

    public static class ReslutListBean {

        private int i_hs_identifier;
        private String nvc_search_content;

        public int getI_hs_identifier() {
            return i_hs_identifier;
        }

        public void setI_hs_identifier(int i_hs_identifier) {
            this.i_hs_identifier = i_hs_identifier;
        }

        public String getNvc_search_content() {
            return nvc_search_content;
        }

        public void setNvc_search_content(String nvc_search_content) {
            this.nvc_search_content = nvc_search_content;
        }
    }
}
