/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): the state of an upload or download,
 * its sizes, speed (bytes a second), fraction done and status.
 */
package com.lzy.okgo.model;

import android.os.SystemClock;

import java.io.Serializable;

public class Progress implements Serializable {

    private static final long serialVersionUID = 6353658567594109891L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public long speed;
    public int status = NONE;
    public int priority;
    public Serializable extra1;
    public transient Throwable exception;

    private transient long lastRefreshTime = SystemClock.elapsedRealtime();
    private transient long tempSize;

    /** Adds the bytes just moved; returns true when listeners should hear of it (at most every 300 ms, and at the end). */
    public boolean addBytes(long count) {
        currentSize += count;
        tempSize += count;
        fraction = totalSize > 0 ? currentSize * 1.0f / totalSize : 0;
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastRefreshTime;
        boolean done = totalSize > 0 && currentSize >= totalSize;
        if (elapsed >= 300 || done) {
            speed = elapsed > 0 ? tempSize * 1000 / elapsed : speed;
            lastRefreshTime = now;
            tempSize = 0;
            return true;
        }
        return false;
    }

    /** A copy to hand to listeners while this one keeps counting. */
    public Progress copy() {
        Progress copy = new Progress();
        copy.tag = tag;
        copy.url = url;
        copy.folder = folder;
        copy.fileName = fileName;
        copy.filePath = filePath;
        copy.totalSize = totalSize;
        copy.currentSize = currentSize;
        copy.fraction = fraction;
        copy.speed = speed;
        copy.status = status;
        copy.priority = priority;
        copy.extra1 = extra1;
        copy.exception = exception;
        return copy;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", speed=" + speed + ", status=" + status + ", filePath=" + filePath + ", url=" + url + "}";
    }
}
