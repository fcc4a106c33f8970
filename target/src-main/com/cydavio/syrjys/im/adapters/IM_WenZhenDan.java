package com.cydavio.syrjys.im.adapters;

/**
 * A single callback carrying a testId and a pagerType string.
 */
public interface IM_WenZhenDan {
    void isVisibility(String testId, String pagerType);

}
