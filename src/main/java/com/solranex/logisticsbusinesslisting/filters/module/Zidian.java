/*
 * Three-level filter dictionary parsed from JSON: first-level categories, the groups under each
 * category, and the options under each group. The levels are kept as three flat lists linked by
 * ids rather than nested. Callers find an entry's children by matching their proid to its id.
 * Selection is marked through the iscode flags on the first and third levels.
 */
package com.solranex.logisticsbusinesslisting.filters.module;

import java.util.List;

/**
 * 筛选字典（assets/zidian.json）：one 是一级分类（id 从 1 起，等于 frmType），
 * two 是一级下的条件组（proid 为一级 id），three 是组内的条件项（proid 为组 id）。
 * 组 id 以一级 id 开头，项 id 以组 id 开头。iscode 记录选中。
 */
public class Zidian {
    private List<OneBean> one;
    private List<TwoBean> two;
    private List<ThreeBean> three;

    public List<OneBean> getOne() {
        return one;
    }

    public void setOne(List<OneBean> one) {
        this.one = one;
    }

    public List<TwoBean> getTwo() {
        return two;
    }

    public void setTwo(List<TwoBean> two) {
        this.two = two;
    }

    public List<ThreeBean> getThree() {
        return three;
    }

    public void setThree(List<ThreeBean> three) {
        this.three = three;
    }

    /**
     * First-level category. iscode marks the chosen one.
     */
    public static class OneBean {
        private int id;
        private String name;
        private boolean iscode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIscode() {
            return iscode;
        }

        public void setIscode(boolean iscode) {
            this.iscode = iscode;
        }
    }

    /**
     * Group under a first-level category; proid holds the parent's id. For instance, a group with
     * proid 2 belongs to category 2 and could have id 21.
     */
    public static class TwoBean {
        private int id;
        private int proid;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProid() {
            return proid;
        }

        public void setProid(int proid) {
            this.proid = proid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** 第三级：第二级的字段加上是否选中 */
    public static class ThreeBean extends TwoBean {
        /**
         * Selection flag for one option. The inherited proid points to its group: an option with
         * proid 21 and id 211 sits in group 21.
         */
        private boolean iscode;

        public boolean isIscode() {
            return iscode;
        }

        public void setIscode(boolean iscode) {
            this.iscode = iscode;
        }
    }
}
