/*
 * Holds a paged reply of user list rows as plain getter and setter state: a success flag, an error
 * message, a ThePageBean page descriptor and the ReslutListBean rows. No method checks or derives
 * anything, so each getter returns exactly what was last set, or the field default (null or 0)
 * before that.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.model.entity;

import java.util.List;

public class GetUserInfoList {

    /**
     * This field is typed Object, so it accepts any value, and callers must check its runtime type
     * before using it as text.
     */
    private Object ErrorMesg;
    /**
     * This is an int flag rather than a boolean, and it reads as 0 when never set.
     */
    private int IsSuccess;
    private ThePageBean thePage;
    /**
     * The list is null until set, so callers should check it before iterating. getReslutList hands
     * out this same list, not a copy, so edits made through it change this object.
     */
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
     * Page arithmetic is not enforced here. With SumCount 45 and PageSize 10, a consistent
     * TotalPage is 5 (4.5 rounded up), but the class stores whatever TotalPage it is given.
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
     * One result row. The fields typed Object keep whatever value they were set to, so Distance,
     * i_view, nvc_map_x and nvc_map_y need a type check before use.
     */
    public static class ReslutListBean {

        private Object Distance;
        /**
         * The update time is kept as unparsed text.
         */
        private String dt_update_time;
        /**
         * This int identifier reads as 0 when never set.
         */
        private int i_ui_identifier;
        private Object i_view;
        /**
         * It is stored as an int with only an int getter here, so callers compare it to a number
         * rather than read a boolean.
         */
        private int is_promotion;
        private String nvc_business_type_first_level;
        private String nvc_business_type_second_level;
        private String nvc_company;
        private String nvc_detailed_address;
        private Object nvc_map_x;
        private Object nvc_map_y;
        /**
         * This is left as text and may be null when unset.
         */
        private String nvc_membership_number;
        private String nvc_user_resource;

        public Object getDistance() {
            return Distance;
        }

        public void setDistance(Object Distance) {
            this.Distance = Distance;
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

        public Object getI_view() {
            return i_view;
        }

        public void setI_view(Object i_view) {
            this.i_view = i_view;
        }

        public int getIs_promotion() {
            return is_promotion;
        }

        public void setIs_promotion(int is_promotion) {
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

        public Object getNvc_map_x() {
            return nvc_map_x;
        }

        public void setNvc_map_x(Object nvc_map_x) {
            this.nvc_map_x = nvc_map_x;
        }

        public Object getNvc_map_y() {
            return nvc_map_y;
        }

        public void setNvc_map_y(Object nvc_map_y) {
            this.nvc_map_y = nvc_map_y;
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
