/*
 * Adds one int, typesearch, to the article card type from ClubAricleListBean. Both constructors
 * leave it at 0, and the detail constructor hands the detail to the card's own copying
 * constructor.
 */
package com.cydavio.syrjys.club.bean;

/**
 * An article found by a club search: an article card, where typesearch 2 marks the recommended
 * articles shown when nothing matched.
 */
public class ClubSearchBean extends ClubAricleListBean.KnowledgelistBean {

    private int typesearch;

    public ClubSearchBean() {
    }

    /** The row of an article re-read from its detail; the caller keeps typesearch. */
    public ClubSearchBean(ClubAricleDetilBean detail) {
        // Every card field comes from the parent's copy, so any field the parent skips stays unset
        // here too.
        super(detail);
    }

    public int getTypesearch() {
        return typesearch;
    }

    public void setTypesearch(int typesearch) {
        this.typesearch = typesearch;
    }
}
