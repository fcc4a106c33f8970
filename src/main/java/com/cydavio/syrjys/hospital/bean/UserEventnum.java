/*
 * The id is set only by the constructor and has no setter, so it never changes after the event is
 * posted.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * Event posted when a sitting session of the list is chosen; carries the session's id.
 */
public class UserEventnum {
    private String id;

    public UserEventnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
