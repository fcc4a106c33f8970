/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMImageElem): the picture of an image
 * message of the in-memory IM (see V2TIMManager). Nothing is uploaded: the original, large and
 * thumbnail images all stand for the local file the message was made from, whose path is their
 * URL; download copies that file.
 */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {

    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        long size = new File(path).length();
        String uuid = LocalC2CStore.get().newMsgID();
        for (int type : new int[]{V2TIM_IMAGE_TYPE_ORIGIN, V2TIM_IMAGE_TYPE_LARGE, V2TIM_IMAGE_TYPE_THUMB}) {
            // The SDK's thumbnail and large images are scaled-down copies, but all three entries
            // here report the original file's size, width and height.
            imageList.add(new V2TIMImage(type, uuid + "_" + type, path, size, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)));
        }
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage implements Serializable {
        private final int type;
        private final String uuid;
        private final String url;
        private final long size;
        private final int width;
        private final int height;

        V2TIMImage(int type, String uuid, String url, long size, int width, int height) {
            this.type = type;
            this.uuid = uuid;
            this.url = url;
            this.size = size;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** Copies the image to path; the callback runs on the main thread. */
        public void download(String path, V2TIMDownloadCallback callback) {
            LocalC2CStore.copyFile(url, path, callback);
        }
    }
}
