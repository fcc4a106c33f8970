/*
 * Holds one comment with its author fields and the list of replies under it, each reply a nested
 * bean naming who replied to whom. Accessors store and return values as given, with no checks or
 * copies.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an article, with the replies under it. flag 3 marks a comment by the author.
 */
public class ClubArticleReplyBean implements Serializable {

    private String id;
    private String content;
    private String realname;
    private String headicon;
    private String times;
    /**
     * An int that defaults to 0 when unset, which is not the author marker 3.
     */
    private int flag;
    /**
     * Null until set, so check it before iterating.
     */
    private List<PlcontentBean> plcontent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadicon() {
        return headicon;
    }

    public void setHeadicon(String headicon) {
        this.headicon = headicon;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<PlcontentBean> getPlcontent() {
        return plcontent;
    }

    public void setPlcontent(List<PlcontentBean> plcontent) {
        this.plcontent = plcontent;
    }

    /**
     * A reply under a comment: plname replied to realname.
     */
    public static class PlcontentBean implements Serializable {

        private String id;
        /**
         * Shares its name with the outer plcontent list but is a String holding the reply's text,
         * not a list.
         */
        private String plcontent;
        /**
         * plname and realname are both plain Strings; nothing here checks that realname matches
         * the outer comment's author.
         */
        private String plname;
        private String realname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlcontent() {
            return plcontent;
        }

        public void setPlcontent(String plcontent) {
            this.plcontent = plcontent;
        }

        public String getPlname() {
            return plname;
        }

        public void setPlname(String plname) {
            this.plname = plname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
