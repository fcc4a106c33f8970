package com.cydavio.syrjys.goods.interface_;

/**
 * Callback passing the position of the chosen item.
 */
public interface SelectListener {
    void selectListener(int position);
}
