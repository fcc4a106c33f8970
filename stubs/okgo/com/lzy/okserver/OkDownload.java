/*
 * Stand-in for the OkGo download server (com.lzy.okserver): keeps the download tasks by tag
 * and the folder they save into (by default external storage's "download" folder).
 */
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike OkGo's OkDownload, tasks here are kept only in memory, with no database to restore them
 * from, no thread pool, and no start-all or pause-all calls.
 */
public class OkDownload {

    private static OkDownload instance;

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private String folder;

    private OkDownload() {
        folder = Environment.getExternalStorageDirectory() + File.separator + FileCallback.DOWNLOAD_FOLDER + File.separator;
    }

    public static synchronized OkDownload getInstance() {
        if (instance == null) {
            instance = new OkDownload();
        }
        return instance;
    }

    /** The task kept under this tag, else a new one for the request. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = getInstance().getTask(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }

    public String getFolder() {
        return folder;
    }

    public synchronized DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public synchronized void addTask(String tag, DownloadTask task) {
        taskMap.put(tag, task);
    }
}
