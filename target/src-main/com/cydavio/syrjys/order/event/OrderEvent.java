package com.cydavio.syrjys.order.event;

/**
 * Event carrying a plain string tag; EvaluateActivity posts "eval_success" after a submitted
 * evaluation.
 */
public class OrderEvent {

    private String msg;

    public OrderEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
