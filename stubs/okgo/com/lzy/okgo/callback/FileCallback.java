/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): a callback that saves the reply's body
 * to a file (by default in the external storage's "download" folder, named after the url)
 * and reports the download progress; its model is the saved file.
 */
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Unlike OkGo's FileCallback, this stub has no constructors that take a folder or file name, so it
 * always saves into the default download folder under the name fileNameOf finds.
 */
public abstract class FileCallback extends AbsCallback<File> {

    public static final String DOWNLOAD_FOLDER = "download";

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = Environment.getExternalStorageDirectory() + File.separator + DOWNLOAD_FOLDER;
        progress.fileName = fileNameOf(response);
        return save(response, progress, new ProgressListener() {
            @Override
            public void onProgress(final Progress snapshot) {
                OkGo.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(snapshot);
                    }
                });
            }
        });
    }

    /** Told of each step of a download, with a copy of the progress, on the worker thread. */
    public interface ProgressListener {
        void onProgress(Progress snapshot);
    }

    /** The name from Content-Disposition, else the url's last path segment. */
    public static String fileNameOf(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                String name = disposition.substring(index + "filename=".length()).replace("\"", "").trim();
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        String path = response.request().url().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download_" + System.currentTimeMillis() : name;
    }

    /**
     * Writes the body to progress.folder/progress.fileName, starting at progress.currentSize
     * (the reply then holds the rest of the file), and tells the listener as it goes.
     */
    public static File save(okhttp3.Response response, Progress progress, ProgressListener listener) throws IOException {
        File dir = new File(progress.folder);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create folder " + dir);
        }
        File file = new File(dir, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        boolean append = progress.currentSize > 0 && response.code() == 206;
        if (!append) {
            progress.currentSize = 0;
        }
        long length = body.contentLength();
        progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
        progress.status = Progress.LOADING;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (progress.addBytes(read) && listener != null) {
                    listener.onProgress(progress.copy());
                }
            }
            out.flush();
        }
        if (progress.totalSize < 0) {
            progress.totalSize = progress.currentSize;
        }
        progress.fraction = 1;
        progress.status = Progress.FINISH;
        if (listener != null) {
            listener.onProgress(progress.copy());
        }
        return file;
    }
}
