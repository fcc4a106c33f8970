/*
 * Holds one record as four String values plus a list of key/value rows, shaped like the sample in
 * its block comment, with plain accessors and no logic.
 */
package com.cydavio.syrjys.personal.bean;

import java.util.List;

public class ReturnsBean {

    /**
     * jine : -10.0
     * fanli : 0
     * list : [{"key":"任务名称：","value":"邀请成功"},{"key":"奖励时间：","value":"..."}]
     * jiaoyi : 11
     * dingdanhao : ...
     */

    private String jine;
    private String fanli;
    private String jiaoyi;
    private String dingdanhao;
    /**
     * key : 任务名称：
     * value : 邀请成功
     */

    private List<ReturnsListBean> list;

    /**
     * Returns the text as set, e.g. "-10.0"; turning it into a number is left to the caller, and
     * Double.parseDouble throws NullPointerException when the value is unset.
     */
    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change the bean; the
     * result is null until setList is called.
     */
    public List<ReturnsListBean> getList() {
        return list;
    }

    public void setList(List<ReturnsListBean> list) {
        this.list = list;
    }

    public String getJiaoyi() {
        return jiaoyi;
    }

    public void setJiaoyi(String jiaoyi) {
        this.jiaoyi = jiaoyi;
    }

    public String getDingdanhao() {
        return dingdanhao;
    }

    public void setDingdanhao(String dingdanhao) {
        this.dingdanhao = dingdanhao;
    }

}
