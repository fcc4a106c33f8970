/*
 * Implements the contract's Model with no fields, methods or explicit constructor.
 */
package com.cydavio.syrjys.prescribe.model;

import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;

public class OnlineFragmentModel implements OnlineFragmentContract.Model {

}
