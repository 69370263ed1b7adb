/*
 * Models a nested result: a top-level object with a resource-platform value, three int location
 * ids and four lists, each list typed to one of the static nested classes declared inside it.
 * Those classes are static, so each can be created without an outer GetApp_Index instance, and a
 * list element is filled field by field through its setters. Lists stay null until set, so readers
 * must check before iterating. Several fields are typed Object rather than a concrete type, so any
 * value can be stored and a reader must check or cast it.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.util.List;

public class GetApp_Index {

    /**
     * Typed Object, unlike the String field of the same name in TurnadvertisementListBean, so this
     * accessor pair accepts any value and returns it without a cast.
     */
    private Object nvc_resource_platform;
    /**
     * proId, cityId and countyId are ints defaulting to 0, so an unset id cannot be told apart
     * from an explicit 0.
     */
    private int proId;
    private int cityId;
    private int countyId;
    /**
     * The four list fields start with a capital letter; each setter stores the caller's list
     * reference as is, so later changes to that list show through the getter.
     */
    private List<ClassificationsRecommendedListBean> ClassificationsRecommendedList;
    private List<HotSearchListBean> HotSearchList;
    private List<TurnadvertisementListBean> TurnadvertisementList;
    private List<RecommendationListBean> RecommendationList;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public Object getNvc_resource_platform() {
        return nvc_resource_platform;
    }

    public void setNvc_resource_platform(Object nvc_resource_platform) {
        this.nvc_resource_platform = nvc_resource_platform;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public List<ClassificationsRecommendedListBean> getClassificationsRecommendedList() {
        return ClassificationsRecommendedList;
    }

    public void setClassificationsRecommendedList(List<ClassificationsRecommendedListBean> ClassificationsRecommendedList) {
        this.ClassificationsRecommendedList = ClassificationsRecommendedList;
    }

    public List<HotSearchListBean> getHotSearchList() {
        return HotSearchList;
    }

    public void setHotSearchList(List<HotSearchListBean> HotSearchList) {
        this.HotSearchList = HotSearchList;
    }

    public List<TurnadvertisementListBean> getTurnadvertisementList() {
        return TurnadvertisementList;
    }

    public void setTurnadvertisementList(List<TurnadvertisementListBean> TurnadvertisementList) {
        this.TurnadvertisementList = TurnadvertisementList;
    }

    public List<RecommendationListBean> getRecommendationList() {
        return RecommendationList;
    }

    public void setRecommendationList(List<RecommendationListBean> RecommendationList) {
        this.RecommendationList = RecommendationList;
    }

    /**
     * One element of ClassificationsRecommendedList: an int identifier and a title string.
     */
    public static class ClassificationsRecommendedListBean {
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

    /**
     * One element of HotSearchList: an int identifier and a search-content string, each settable
     * on its own.
     */
    public static class HotSearchListBean {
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

    /**
     * One element of TurnadvertisementList: int ids, image and url strings, a platform string, an
     * int sort value, and two capitalised fields with underscore setters.
     */
    public static class TurnadvertisementListBean {
        /**
         * i_ta_identifier and i_node_type are ints defaulting to 0.
         */
        private int i_ta_identifier;
        private int i_node_type;
        private String nvc_image;
        private String nvc_url;
        private String nvc_resource_platform;
        /**
         * i_sort is only stored; no code here orders the list by it, so any ordering has to happen
         * where the list is built or read.
         */
        private int i_sort;
        private String MembershipNumber;
        private String Company;


        /**
         * The getter follows the usual pattern, but its setter is set_MembershipNumber, so the two
         * names do not pair up as one property under the get/set convention.
         */
        public String getMembershipNumber() {
            return MembershipNumber;
        }

        public void set_MembershipNumber(String membershipNumber) {
            this.MembershipNumber = membershipNumber;
        }

        public String getCompany() {
            return Company;
        }


        /**
         * Same mismatch as MembershipNumber: getCompany pairs with set_Company.
         */
        public void set_Company(String company) {
            this.Company = company;
        }

        public String getNvc_url() {
            return nvc_url;
        }

        public void setNvc_url(String nvc_url) {
            this.nvc_url = nvc_url;
        }

        public int getI_node_type() {
            return i_node_type;
        }

        public void setI_node_type(int i_node_type) {
            this.i_node_type = i_node_type;
        }

        public int getI_sort() {
            return i_sort;
        }

        public void setI_sort(int i_sort) {
            this.i_sort = i_sort;
        }

        public int getI_ta_identifier() {
            return i_ta_identifier;
        }

        public void setI_ta_identifier(int i_ta_identifier) {
            this.i_ta_identifier = i_ta_identifier;
        }

        public String getNvc_image() {
            return nvc_image;
        }

        public void setNvc_image(String nvc_image) {
            this.nvc_image = nvc_image;
        }

        public String getNvc_resource_platform() {
            return nvc_resource_platform;
        }

        public void setNvc_resource_platform(String nvc_resource_platform) {
            this.nvc_resource_platform = nvc_resource_platform;
        }
    }

    /**
     * One element of RecommendationList: company, address and level strings, an int is_promotion,
     * a string update time and several Object-typed values.
     */
    public static class RecommendationListBean {
        private int i_ui_identifier;
        private String nvc_company;
        private String nvc_detailed_address;
        /**
         * is_promotion is an int, not a boolean, so the holder accepts any integer rather than
         * just two states.
         */
        private int is_promotion;
        private String nvc_membership_number;
        /**
         * i_view, Distance, nvc_map_x and nvc_map_y are Object, so a reader must check the runtime
         * type before using them as numbers or text.
         */
        private Object i_view;
        private String nvc_business_type_first_level;
        private String nvc_business_type_second_level;
        private Object Distance;
        private String nvc_user_resource;
        /**
         * dt_update_time is kept as a String; no date parsing or format check happens here.
         */
        private String dt_update_time;
        private Object nvc_map_x;
        private Object nvc_map_y;

        public Object getDistance() {
            return Distance;
        }

        /**
         * Assigns without this. since the field Distance is capitalised and the parameter distance
         * is not.
         */
        public void setDistance(Object distance) {
            Distance = distance;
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
    }
}
