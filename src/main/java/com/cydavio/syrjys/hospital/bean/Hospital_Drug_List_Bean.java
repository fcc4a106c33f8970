/*
 * Plain holder for one catalogue drug; all four fields are text and there is no logic.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One drug of the catalogue (HOSPITAL_DRUG_LIST): name, alias, pinyin code for the A-Z index and price per gram.
 */
public class Hospital_Drug_List_Bean {
    private String name;
    private String otherName;
    /**
     * Read as text; nothing here checks that it starts with a letter.
     */
    private String pinyinCode;
    /**
     * Text price per gram, so the cost is weight times price; for example, 10 g at 0.5 gives 5.
     * Parsing is left to callers.
     */
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getPinyinCode() {
        return pinyinCode;
    }

    public void setPinyinCode(String pinyinCode) {
        this.pinyinCode = pinyinCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
