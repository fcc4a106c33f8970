/*
 * Implements the contract's Model with no fields or methods, only a no-argument constructor.
 */
package com.cydavio.syrjys.prescribe.model;

import com.cydavio.syrjys.prescribe.contract.EditPrescriptionPlusContract;

public class EditPrescriptionPlusModel implements EditPrescriptionPlusContract.Model {

    public EditPrescriptionPlusModel() {
    }
}
