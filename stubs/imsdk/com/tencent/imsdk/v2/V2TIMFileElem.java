/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMFileElem): a local file carried by a
 * file message of the in-memory IM (see V2TIMManager).
 */
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMFileElem extends V2TIMElem {

    private final String path;
    private final String fileName;
    private final long fileSize;

    V2TIMFileElem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
        this.fileSize = path == null ? 0 : new File(path).length();
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
