package com.cydavio.syrjys.utils;

/**
 * 说明：接口回调
 */
public interface CheckInterface {
    /**
     * 判断是否选中商品
     *
     * @param position 点击条目
     * @param isCheck  是否选中
     */
    void getCheck(int position, boolean isCheck);
}
