/*
 * Read-only package settings used when pricing a course: a default scale and a list of price
 * bands, each with a lower bound, an upper bound and a rounding step.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.util.List;

/**
 * The doctor's course-management service package: the default course scale in percent and the
 * price bands whose increment rounds the course price.
 */
public class QueryServicePackageBean {
    /**
     * The percent is held as text, so callers parse it before use.
     */
    private String defaultCourseScale;
    private List<PriceListBean> priceList;

    public String getDefaultCourseScale() {
        return defaultCourseScale;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public static class PriceListBean {
        /**
         * The band bounds and the increment are strings too.
         */
        private String min;
        private String max;
        private String increment;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public String getIncrement() {
            return increment;
        }
    }
}
