/*
 * Holds one page of a company listing result: a paging block, a success flag, an error text and
 * the list of company rows. Every member is a plain field with a getter and setter, so nothing is
 * checked or computed here. Values come back exactly as they were set, and unset fields keep Java
 * defaults (0, false or null).
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

/**
 * 显示公司列表
 */

public class ShowCommpanyListBeans {

    /**
     * Null until setThePage is called, so readers must check it before using the paging numbers.
     */
    private ThePageBean thePage;
    /**
     * Kept as an int rather than a boolean, so the meaning of each value is left to the code that
     * reads it.
     */
    private int IsSuccess;
    private String ErrorMesg;
    /**
     * Null until set; the setter stores the given list reference itself, so later changes to that
     * list show through getReslutList.
     */
    private List<ReslutListBean> ReslutList;

    public String getErrorMesg() {
        return ErrorMesg;
    }

    public void setErrorMesg(String ErrorMesg) {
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
     * Paging counters for the listing; all four are independent ints, and no relation between them
     * is enforced.
     */
    public static class ThePageBean {

        private int CurrentPage;
        private int PageSize;
        private int SumCount;
        /**
         * Stored as given, not derived from SumCount and PageSize: with SumCount 45 and PageSize
         * 20, nothing here makes it 3.
         */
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
     * One company row of the listing; the business types arrive as text here, while
     * UpdateUser.ReslutListBean carries them as int IDs.
     */
    public static class ReslutListBean {

        /**
         * The update time is held as a String, so this bean does no date parsing or format check.
         */
        private String dt_update_time;
        private int i_ui_identifier;
        private boolean is_promotion;
        private String nvc_business_type_first_level;
        private String nvc_business_type_second_level;
        private String nvc_company;
        private String nvc_detailed_address;
        private String nvc_membership_number;
        private String nvc_user_resource;
        /**
         * An int here, whereas UpdateUser.ReslutListBean and UserInfo hold the same-named field as
         * a boolean.
         */
        private int is_directory_member;

        public int getIs_directory_member() {
            return is_directory_member;
        }

        public void setIs_directory_member(int is_directory_member) {
            this.is_directory_member = is_directory_member;
        }

        public String getDt_update_time() {
            return dt_update_time;
        }

        public void setDt_update_time(String dt_update_time) {
            this.dt_update_time = dt_update_time;
        }

        public int getI_ui_identifier() {
            return i_ui_identifier;
        }

        public void setI_ui_identifier(int i_ui_identifier) {
            this.i_ui_identifier = i_ui_identifier;
        }

        public boolean isIs_promotion() {
            return is_promotion;
        }

        public void setIs_promotion(boolean is_promotion) {
            this.is_promotion = is_promotion;
        }

        public String getNvc_business_type_first_level() {
            return nvc_business_type_first_level;
        }

        public void setNvc_business_type_first_level(String nvc_business_type_first_level) {
            this.nvc_business_type_first_level = nvc_business_type_first_level;
        }

        public String getNvc_business_type_second_level() {
            return nvc_business_type_second_level;
        }

        public void setNvc_business_type_second_level(String nvc_business_type_second_level) {
            this.nvc_business_type_second_level = nvc_business_type_second_level;
        }

        public String getNvc_company() {
            return nvc_company;
        }

        public void setNvc_company(String nvc_company) {
            this.nvc_company = nvc_company;
        }

        public String getNvc_detailed_address() {
            return nvc_detailed_address;
        }

        public void setNvc_detailed_address(String nvc_detailed_address) {
            this.nvc_detailed_address = nvc_detailed_address;
        }

        public String getNvc_membership_number() {
            return nvc_membership_number;
        }

        public void setNvc_membership_number(String nvc_membership_number) {
            this.nvc_membership_number = nvc_membership_number;
        }

        public String getNvc_user_resource() {
            return nvc_user_resource;
        }

        public void setNvc_user_resource(String nvc_user_resource) {
            this.nvc_user_resource = nvc_user_resource;
        }
    }


}
