package com.cydavio.syrjys;

/**
 * MVP模型的基本Presenter接口
 */
public interface BasePresenter {
    /**
     * Lifecycle hooks of a presenter in the MVP model.
     */
    void start();

    void detachView();
}
