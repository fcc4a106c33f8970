/*
 * Stand-in for the CompressHelper library (com.nanchen.compresshelper): shrinks an image file to
 * fit within 720 x 960 pixels (upright, as its EXIF orientation says) and writes it again in the
 * chosen format and quality, as fileName in the destination folder (the app's cache folder unless
 * one is set).
 */
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {
    /**
     * These limits are fixed here, unlike the library, whose Builder also has setMaxWidth and
     * setMaxHeight to change them.
     */
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;

    private final Context context;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String fileName;
    private String destinationDirectoryPath;

    private CompressHelper(Context context) {
        this.context = context;
    }

    /** Writes the compressed copy of the image file and returns it, or null if it is no image. */
    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH
                || bounds.outHeight / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation(file));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File dir = new File(destinationDirectoryPath != null ? destinationDirectoryPath
                : context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        String name = fileName != null ? fileName : file.getName().replaceFirst("\\.[^.]*$", "");
        File out = new File(dir, name + extension());
        try (OutputStream stream = new FileOutputStream(out)) {
            result.compress(format, quality, stream);
        } catch (IOException e) {
            return null;
        }
        return out;
    }

    private static int rotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private String extension() {
        switch (format) {
            case PNG:
                return ".png";
            case JPEG:
                return ".jpg";
            default:
                return ".webp";
        }
    }

    public static class Builder {
        private final CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        /** JPEG / WEBP quality, 0 to 100. */
        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        /** Name of the written file, without extension. */
        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            helper.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            helper.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
