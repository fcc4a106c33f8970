/*
 * Holds a single mutable string, set in the constructor and replaceable through setMessage; its
 * meaning lies only in the code that the receiver checks.
 */
package com.cydavio.syrjys.app;

/**
 * The app's EventBus message: "1" asks the home tab to refresh, "2" switches the main screen to the
 * 知识圈 tab.
 */
public class EventBusBean {

    private String message;

    public EventBusBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
