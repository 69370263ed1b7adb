/*
 * Holds a paged user list response: an integer success flag, an Object error value, a ThePageBean
 * with four paging counters, and a list of short ReslutListBean records. All members are plain
 * private fields with getters and setters, so the bean stores exactly what it is given and derives
 * nothing. The paging counters and the list are independent, and nothing ties SumCount or PageSize
 * to the list's actual size.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetUserInfoList {

    private Object ErrorMesg;
    private int IsSuccess;
    /**
     * Typed as the nested ThePageBean, so paging numbers can be read without a cast. It stays null
     * until setThePage runs.
     */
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
     * Returns the stored list reference, which may be null or empty. The page counters are not
     * adjusted to match it.
     */
    public List<ReslutListBean> getReslutList() {
        return ReslutList;
    }

    public void setReslutList(List<ReslutListBean> ReslutList) {
        this.ReslutList = ReslutList;
    }

    /**
     * Holds four counters exactly as given, each reading 0 by default. TotalPage is not computed
     * from SumCount and PageSize, and no relation between the four values is checked.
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
     * A shorter record than GetUserExtendedByUser.ReslutListBean, the other class with the same
     * simple name, and holds only nine fields.
     */
    public static class ReslutListBean {

        private String dt_update_time;
        private int i_ui_identifier;
        /**
         * Held as an int here, while the record in GetUserExtendedByUser keeps is_promotion as a
         * boolean, so values cannot be copied between the two without conversion. Its getter is
         * therefore getIs_promotion, not isIs_promotion.
         */
        private int is_promotion;
        private String nvc_business_type_first_level;
        private String nvc_business_type_second_level;
        private String nvc_company;
        private String nvc_detailed_address;
        private String nvc_membership_number;
        private String nvc_user_resource;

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

        public String getNvc_membership_number() {
            return nvc_membership_number;
        }

        public void setNvc_membership_number(String nvc_membership_number) {
            this.nvc_membership_number = nvc_membership_number;
        }

        public String getNvc_user_resource() {
            return nvc_user_resource;
        }

        /**
         * Stores the value as given, including null.
         */
        public void setNvc_user_resource(String nvc_user_resource) {
            this.nvc_user_resource = nvc_user_resource;
        }
    }
}
