/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): told which banner page
 * was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
