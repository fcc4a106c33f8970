/*
 * Untyped pair: type tells the reader how to cast object, so a wrong cast throws
 * ClassCastException where the object is read, not where it is set.
 */
package com.cydavio.syrjys.im.bean;

/**
 * A typed item of a form list; type 1 tongue, 2 face, 3 other photos, object the photo list.
 */
public class SmtBean {
    private int type;
    private Object object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
