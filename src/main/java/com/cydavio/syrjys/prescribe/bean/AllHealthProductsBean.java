/*
 * Data holder filled from JSON, with getters only; it is Serializable so the list can pass through
 * an Intent or Bundle.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.io.Serializable;

/**
 * A dosage form (剂型) the platform offers. id is the form's type number as text; the list is
 * kept as JSON in shared preferences under "AllHealthProductsBean".
 */
public class AllHealthProductsBean implements Serializable {
    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
