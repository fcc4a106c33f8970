package com.cydavio.syrjys.order.bean;

/**
 * One review tag (QUERY_EVALABELS): id and name from the server; order is its place in that list
 * and select 1 marks it picked on a good.
 */
public class EvaluateTabBean {

    private String id;
    private String name;
    private int order;
    private int select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
