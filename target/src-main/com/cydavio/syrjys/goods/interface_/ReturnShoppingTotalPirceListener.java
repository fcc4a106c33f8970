package com.cydavio.syrjys.goods.interface_;

/**
 * Hands a shopping total price back as a String, not a number.
 */
public interface ReturnShoppingTotalPirceListener {
    void returnTotalPirce(String totalPirce);
}
