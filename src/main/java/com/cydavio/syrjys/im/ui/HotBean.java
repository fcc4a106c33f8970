/*
 * Read-only list of hot topics, each with an id, a title and an icon address; the list is null
 * when the reply omits it.
 */
package com.cydavio.syrjys.im.ui;

import java.util.List;

/**
 * Reply of the hot-topic query: the topics the assistant chat offers.
 */
public class HotBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One topic: its id (sent back to fetch the answer), title and icon.
     */
    public static class ListBean {
        private String id;
        private String title;
        private String iconUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
