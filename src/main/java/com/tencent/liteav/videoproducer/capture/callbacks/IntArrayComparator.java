/*
 * Holds one shared comparator that casts both elements to int[] and delegates to
 * VideoCapture.compareOutputSizes; any other element type throws ClassCastException.
 */
package com.tencent.liteav.videoproducer.capture.callbacks;

import java.util.Comparator;

final class IntArrayComparator implements Comparator {
    private static final IntArrayComparator INSTANCE = new IntArrayComparator();

    private IntArrayComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    public final int compare(Object obj, Object obj2) {
        return VideoCapture.compareOutputSizes((int[]) obj, (int[]) obj2);
    }
}
