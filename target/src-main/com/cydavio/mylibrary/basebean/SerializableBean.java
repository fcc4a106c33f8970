package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

public class SerializableBean<T> implements Serializable {

    public String id;
    public T clas;

    public SerializableBean(String id, T clas) {
        this.id = id;
        this.clas = clas;
    }
}
