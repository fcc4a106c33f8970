package com.cydavio.syrjys.order.bean;

/**
 * One evaluation entry for a goods line of an order. evaluateLevel is a primitive int, so an unset
 * level reads as 0, while the unset string fields stay null.
 */
public class EvaluatePostBean {

    private String goodsId;
    private String orderDetailId;
    private int evaluateLevel;
    private String evaluate_note;
    private String checkLabel;
    private String choosePicture;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public String getEvaluate_note() {
        return evaluate_note;
    }

    public void setEvaluate_note(String evaluate_note) {
        this.evaluate_note = evaluate_note;
    }

    public String getCheckLabel() {
        return checkLabel;
    }

    public void setCheckLabel(String checkLabel) {
        this.checkLabel = checkLabel;
    }

    public String getChoosePicture() {
        return choosePicture;
    }

    public void setChoosePicture(String choosePicture) {
        this.choosePicture = choosePicture;
    }
}
