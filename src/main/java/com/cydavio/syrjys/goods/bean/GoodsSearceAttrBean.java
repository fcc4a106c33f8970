/*
 * Carries the two filter lists for a goods search. Each item's select field holds its chosen state
 * and starts at 0, so every filter begins unchosen. ServicesBean and BrandsBean have identical
 * fields but are separate types, so a list of one cannot hold the other.
 */
package com.cydavio.syrjys.goods.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The services and brands a goods search can be filtered by; select 1 when chosen.
 */
public class GoodsSearceAttrBean implements Serializable {

    /**
     * Both lists stay null until set.
     */
    private List<ServicesBean> services;
    private List<BrandsBean> brands;

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsBean> brands) {
        this.brands = brands;
    }

    public static class ServicesBean implements Serializable {

        private String id;
        private String name;
        /**
         * An int rather than a boolean; nothing here stops values other than 0 and 1.
         */
        private int select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }

    public static class BrandsBean implements Serializable {

        private String id;
        private String name;
        /**
         * Set separately for each brand; choosing one brand does not clear another's select here.
         */
        private int select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
