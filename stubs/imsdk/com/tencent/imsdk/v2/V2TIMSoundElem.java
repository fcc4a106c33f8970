/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSoundElem): the recording of a voice
 * message of the in-memory IM (see V2TIMManager). Nothing is uploaded: downloadSound copies the
 * local file the message was made from.
 */
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMSoundElem extends V2TIMElem {

    private final String path;
    private final int dataSize;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.dataSize = (int) new File(path).length();
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getDataSize() {
        return dataSize;
    }

    /** In seconds. */
    public int getDuration() {
        return duration;
    }

    /** Copies the recording to path; the callback runs on the main thread. */
    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        // Copies the local source file; the Tencent SDK downloads the recording from its server.
        LocalC2CStore.copyFile(this.path, path, callback);
    }
}
