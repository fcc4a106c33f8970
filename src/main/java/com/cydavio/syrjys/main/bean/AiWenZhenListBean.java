/*
 * Wraps the list of AI consultation forms; each VisitListBean carries a specialId, name, content
 * and an optional url, with plain accessors only.
 */
package com.cydavio.syrjys.main.bean;

import java.util.List;

/**
 * AI问诊单列表（url 为空的用原生页，否则打开 H5）
 */
public class AiWenZhenListBean {
    /**
     * visitList is null until set.
     */
    private List<VisitListBean> visitList;

    public List<VisitListBean> getVisitList() {
        return visitList;
    }

    public void setVisitList(List<VisitListBean> visitList) {
        this.visitList = visitList;
    }

    /**
     * Static nested, one entry per form in visitList.
     */
    public static class VisitListBean {
        private String specialId;
        private String name;
        private String content;
        /**
         * url is stored as given, without trimming or checks.
         */
        private String url;

        public String getSpecialId() {
            return specialId;
        }

        public void setSpecialId(String specialId) {
            this.specialId = specialId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
