/*
 * Two helpers share one cache folder: getTempFile makes a new, uniquely named file there, and
 * getFilePath turns a Uri into a readable path, using getTempFile to hold a copy when it must.
 * Both report failure as null instead of throwing, so callers must check the result. getTempFile
 * reads the application context, so it needs MyApplication to be set up first.
 */
package com.cydavio.syrjys.im.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cydavio.syrjys.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the chat: temporary files for photos taken and voice recorded or downloaded, and the
 * path behind a picked content Uri.
 */
public class FileUtil {

    public enum FileType {
        IMG,
        AUDIO,
        VIDEO,
        FILE,
    }

    /**
     * A new empty file in the app's cache folder (the external one when mounted), named by type,
     * e.g. "IMG_1699999999999.jpg"; null if it cannot be made.
     */
    public static File getTempFile(FileType type) {
        Context context = MyApplication.getContext();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache is used then.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String suffix;
        switch (type) {
            case IMG:
                suffix = ".jpg";
                break;
            case AUDIO:
                suffix = ".mp3";
                break;
            case VIDEO:
                suffix = ".mp4";
                break;
            // FILE, and any type added later, gets ".tmp", so a copied document keeps no extension
            // of its own.
            default:
                suffix = ".tmp";
                break;
        }
        try {
            // createTempFile adds its own random digits after the prefix, giving names like
            // IMG_<millis><digits>.jpg, so two calls in the same millisecond still get different
            // files.
            return File.createTempFile(type.name() + "_" + System.currentTimeMillis(), suffix, dir);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file path of uri: its own path for a file Uri, the media store's path for a content Uri
     * that has one, and otherwise a copy of its content in a temporary file. Null when nothing can
     * be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is taken as a bare path, so "/sdcard/a.jpg" returns itself.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Asks only for the DATA column; a provider that lacks it or refuses the query leaves
            // path null, and the method goes on to copying.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any provider error, such as a SecurityException, is caught here and treated like a
            // missing path.
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A reported path is used only if it names an existing regular file; anything else falls
        // through to copying.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            return path;
        }
        // The copy stays in the cache folder and this method never removes it, so callers own the
        // file.
        File copy = getTempFile(FileType.FILE);
        if (copy == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null, so this is checked inside the try-with-resources,
            // which still closes the output stream.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1, writing only the bytes read, so a short
            // last chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
