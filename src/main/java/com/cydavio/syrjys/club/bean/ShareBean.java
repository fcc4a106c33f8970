/*
 * Describes one share for ClubUtils.share. With shareType 2 it shares the bitmap and imagePath as
 * an image. Any other shareType shares a web page built from title, content, url and either
 * imageUrl or the drawable. id and type are sent to the server after a share completes.
 */
package com.cydavio.syrjys.club.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What to share: a web page (title, content, url, image by url or drawable) or, with shareType 2, an image (bitmap or imagePath). id and type name the shared article.
 */
public class ShareBean implements Serializable {

    private String id;
    /**
     * Sent as the "type" parameter of the share count, turned into a string, e.g. 3 becomes "3".
     */
    private int type;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String imagePath;
    /**
     * A drawable resource id, with 0 meaning none. It is decoded only when imageUrl is empty.
     */
    private int drawable;
    /**
     * transient, so Java serialization leaves it out. A ShareBean that went through serialization
     * comes back with a null bitmap, and an image share then carries only imagePath.
     */
    private transient Bitmap bitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** 2: share the bitmap (or imagePath) as an image. */
    public int shareType;

}
