package com.cydavio.syrjys.personal.bean;

import java.io.Serializable;

public class ThirdBindingStateBean implements Serializable{


    /**
     * Both values are "0" or "1" as Strings, so compare them with equals. A value never set is
     * null, which is neither.
     */
    private String wxBinding;//是否绑定微信(0-未绑定，1-已绑定)
    private String qqBinding;//是否绑定QQ(0-未绑定，1-已绑定)

    public String getWxBinding() {
        return wxBinding;
    }

    public void setWxBinding(String wxBinding) {
        this.wxBinding = wxBinding;
    }

    public String getQqBinding() {
        return qqBinding;
    }

    public void setQqBinding(String qqBinding) {
        this.qqBinding = qqBinding;
    }
}
