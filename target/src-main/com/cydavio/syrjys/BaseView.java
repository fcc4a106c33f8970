package com.cydavio.syrjys;

/**
 * MVP模型的基本View接口
 *
 */
public interface BaseView<T> {
    /**
     * T is the presenter type this view is given.
     */
    void setPresenter(T presenter);

}
