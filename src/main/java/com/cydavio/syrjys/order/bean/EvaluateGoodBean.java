package com.cydavio.syrjys.order.bean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One good of an order to review (QUERY_ORDER_DETAIL_BY_ORDER_NO), with what the doctor gives it:
 * the tags (copied per good), the review to post and the photos.
 */
public class EvaluateGoodBean {

    private String goodsId;
    private String orderDetailId;
    private String name;
    private String price;
    private String goodsNum;
    private String specifications;
    private String picture;
    private List<EvaluateTabBean> tabBeanList = new ArrayList<>();
    private EvaluatePostBean postBean = new EvaluatePostBean();
    private LinkedList<PhotoBean> photoList = new LinkedList<>();

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getPicture() {
        return picture;
    }

    public List<EvaluateTabBean> getTabBeanList() {
        return tabBeanList;
    }

    public EvaluatePostBean getPostBean() {
        return postBean;
    }

    public LinkedList<PhotoBean> getPhotoList() {
        return photoList;
    }
}
