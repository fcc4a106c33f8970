package com.cydavio.syrjys.personal.interface_;

//点击事件的方法处理者
public interface Callback {
    /**
     * Receives the position of the item that was clicked.
     */
    void item(int position);
}
