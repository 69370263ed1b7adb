/*
 * Follows the same wrapper shape as the other paged lists in this package: a status int, an Object
 * error value, a ThePageBean of counters and a List of entries, all stored and returned as given.
 * Each ReslutListBean entry holds only an int identifier and a title String.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetMlClassificationsRecommendedList {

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

    /**
     * Returns the stored reference, which is null if setReslutList was never called, so code that
     * iterates the result must handle that case.
     */
    public List<ReslutListBean> getReslutList() {
        return ReslutList;
    }

    public void setReslutList(List<ReslutListBean> ReslutList) {
        this.ReslutList = ReslutList;
    }

    /**
     * This class has its own ThePageBean type with the same four ints. Values are stored
     * unchecked, so a CurrentPage of 0, or one above TotalPage, is kept as is.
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

        private int i_cr_identifier;
        private String nvc_recommend_title;

        public int getI_cr_identifier() {
            return i_cr_identifier;
        }

        public void setI_cr_identifier(int i_cr_identifier) {
            this.i_cr_identifier = i_cr_identifier;
        }

        public String getNvc_recommend_title() {
            return nvc_recommend_title;
        }

        public void setNvc_recommend_title(String nvc_recommend_title) {
            this.nvc_recommend_title = nvc_recommend_title;
        }
    }
}
