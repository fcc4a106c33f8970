/*
 * Read-only category of replies, with the category id, its theme and its entries; the entry list
 * is null when the reply omits it.
 */
package com.cydavio.syrjys.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the doctor's common replies with its entries.
 */
public class QuerytDoctorwordsBean {
    private String categoryId;
    private String theme;
    private List<ListBean> list;

    public String getCategoryId() {
        return categoryId;
    }

    public String getTheme() {
        return theme;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One reply; it is handed to CyyeActivity as a Serializable extra.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String wordsId;
        private String categoryId;
        /**
         * An int kind tag whose values are not interpreted here.
         */
        private int type;
        private String content;

        public String getId() {
            return id;
        }

        public String getWordsId() {
            return wordsId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
