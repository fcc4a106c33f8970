/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): makes a new Holder for
 * each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
