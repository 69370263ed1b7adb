/*
 * Wraps a paged result made of an int status, an Object error value, a ThePageBean of paging
 * counters and a List of ReslutListBean entries. Each nested class is plain storage reached
 * through getters and setters. Callers fill the entries and the page bean separately, then attach
 * them with setReslutList and setThePage, and the outer object keeps those references rather than
 * copies. No method reads another field, so counts, list size and status are never reconciled.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetMlClassificationsDetailList {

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
     * The four ints are independent, and nothing derives TotalPage from SumCount and PageSize.
     * Storing SumCount 45 and PageSize 10 leaves TotalPage at 0 until setTotalPage stores 5 or any
     * other value. Nothing ties SumCount to the size of ReslutList either.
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

    /**
     * This type is distinct from the same-named nested classes in the other wrappers, so an entry
     * of this type cannot go into a GetMlHotSearchList list. Each entry carries two int
     * identifiers and three Strings, all stored as given.
     */
    public static class ReslutListBean {

        private int i_cd_identifier;
        private int i_ui_identifier;
        private String nvc_company;
        private String nvc_sort_keyword;
        private String nvc_sort_keyword_value;

        public int getI_cd_identifier() {
            return i_cd_identifier;
        }

        public void setI_cd_identifier(int i_cd_identifier) {
            this.i_cd_identifier = i_cd_identifier;
        }

        public int getI_ui_identifier() {
            return i_ui_identifier;
        }

        public void setI_ui_identifier(int i_ui_identifier) {
            this.i_ui_identifier = i_ui_identifier;
        }

        public String getNvc_company() {
            return nvc_company;
        }

        public void setNvc_company(String nvc_company) {
            this.nvc_company = nvc_company;
        }

        public String getNvc_sort_keyword() {
            return nvc_sort_keyword;
        }

        public void setNvc_sort_keyword(String nvc_sort_keyword) {
            this.nvc_sort_keyword = nvc_sort_keyword;
        }

        public String getNvc_sort_keyword_value() {
            return nvc_sort_keyword_value;
        }

        public void setNvc_sort_keyword_value(String nvc_sort_keyword_value) {
            this.nvc_sort_keyword_value = nvc_sort_keyword_value;
        }
    }
}
