package com.cydavio.syrjys.main.ui;

/**
 * Holds the name of a target activity; only a setter is exposed.
 */
class NoNetEvent {
    private String mToActivity;


    public void setToActivity(String toActivity) {
        mToActivity = toActivity;
    }


}
