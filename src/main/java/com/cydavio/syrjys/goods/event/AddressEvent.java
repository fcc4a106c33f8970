/*
 * Message posted on EventBus by the address adapter. It carries a message string fixed at
 * construction and an address bean attached afterwards through setBean.
 */
package com.cydavio.syrjys.goods.event;

import com.cydavio.syrjys.goods.bean.DetailsAddressBean;

public class AddressEvent {
    private String msg;
    private DetailsAddressBean bean;

    public DetailsAddressBean getBean() {
        return bean;
    }

    public void setBean(DetailsAddressBean bean) {
        this.bean = bean;
    }

    /**
     * Only msg is set here, so bean stays null unless setBean is called.
     */
    public AddressEvent(String msg){
        this.msg = msg;
    }
    public String getMsg() {
        return msg;
    }
}
