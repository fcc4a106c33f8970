/*
 * Callback interface that hands its implementer an AddSubtractBtnView together with an int value.
 */
package com.cydavio.syrjys.goods.interface_;

import com.cydavio.syrjys.goods.view.AddSubtractBtnView;

public interface AddSubStractBtnListtener {
    void getNumListtener(AddSubtractBtnView addSubtractBtnView, int val);
}
