package com.cydavio.syrjys.hospital.bean;

/**
 * Holds one name. The field has package access, unlike the private fields of the other beans.
 */
public class Evaluate_Biaoqian {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
