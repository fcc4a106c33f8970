package com.cydavio.syrjys.hospital.bean;

public class Hospital_Notice_Bean1 {

    private int result;

    /**
     * The accessors expose this value as "sum" even though the field is named result.
     */
    public int getSum() {
        return result;
    }

    public void setSum(int Sum) {
        this.result = Sum;
    }
}
