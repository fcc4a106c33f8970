package com.cydavio.syrjys.order.bean;

/**
 * One shop order of the doctor (QUERY_ORDER_LIST, QUERY_ORDER_BY_ORDER_NO). paymentStatus 1
 * unpaid, 2 paid, 5 done, 6 void; orderStatus 1 to ship, 2 on the way, 5 done. goods packs the
 * items: entries split by '&', fields by ',' (id, name, price, count, picture, spec).
 */
public class MyOrderBean {

    private String orderNo;
    private String payState;
    private String postage;
    private double receiptsPrice;
    private double orderPrice;
    private int paymentStatus;
    private int orderStatus;
    private String evalId;
    private String isCustomer;
    private String goods;
    private String time;
    private String consignee;
    private String province;
    private String city;
    private String area;
    private String detailedAddress;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayState() {
        return payState;
    }

    public String getPostage() {
        return postage;
    }

    public double getReceiptsPrice() {
        return receiptsPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getEvalId() {
        return evalId;
    }

    public String getIsCustomer() {
        return isCustomer;
    }

    public String getGoods() {
        return goods;
    }

    public String getTime() {
        return time;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }
}
