/*
 * Holds the bank-card binding state, income compliance and a message as three strings exactly as
 * given. The states are text, not booleans, so callers compare them as strings, and a missing one
 * is null.
 */
package com.cydavio.syrjys.personal.fragment;

/**
 * 是否绑定银行卡、收益合规
 */
public class IsBanksBean {

    private String isBinding;
    private String incomeCompliance;
    private String content;

    public String getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }

    public String getIncomeCompliance() {
        return incomeCompliance;
    }

    public void setIncomeCompliance(String incomeCompliance) {
        this.incomeCompliance = incomeCompliance;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
