/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMElem): one element of a message of
 * the in-memory IM (see V2TIMManager). Further elements are chained after it with appendElem and
 * read back with getNextElem.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMElem implements Serializable {

    private V2TIMElem nextElem;

    public V2TIMElem getNextElem() {
        return nextElem;
    }

    /** Puts elem at the end of the chain that starts at this element. */
    public void appendElem(V2TIMElem elem) {
        V2TIMElem last = this;
        while (last.nextElem != null) {
            last = last.nextElem;
        }
        last.nextElem = elem;
    }

    /** How far a download has come, in bytes. */
    public static class V2ProgressInfo implements Serializable {
        private final long currentSize;
        private final long totalSize;

        public V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
