package com.cydavio.syrjys.im.bean;

/**
 * Reply to adding a registration-fee order. Its callers only check that data is present.
 */
public class GuaHaoFeiBean {
}
