package com.cydavio.syrjys.club.bean;

/**
 * Holds a single string, knowOpera, through a getter and setter.
 */
public class ClubOperationBean {
    private String knowOpera;

    public String getKnowOpera() {
        return knowOpera;
    }

    public void setKnowOpera(String knowOpera) {
        this.knowOpera = knowOpera;
    }
}
