/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): makes the view of one
 * banner page and fills it with that page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
