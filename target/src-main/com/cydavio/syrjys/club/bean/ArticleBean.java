package com.cydavio.syrjys.club.bean;

/**
 * Public fields for an article's title, content and doctorIssueArticleAutoAudit value.
 */
public class ArticleBean {

    public int doctorIssueArticleAutoAudit;
    public String content;
    public String title;
}
