package com.cydavio.syrjys.hospital.SetTemplate.listener;

/**
 * 复选框通知外部
 */
public interface IsSelectListener {
    /**
     * Carries no arguments, so the receiver has to read any checkbox state it needs by itself.
     */
    void isSelect();
}
