/*
 * Stand-in for the OkGo download server (com.lzy.okserver): one file download run through
 * OkGo's client into OkDownload's folder. start() begins or resumes it (asking for the rest
 * of a partly saved file with a Range header), pause() stops it; the listeners hear of each
 * step on the main thread.
 */
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Unlike OkGo's DownloadTask, this stub has no remove, restart, folder or fileName calls, so
 * onRemove is never sent, and save keeps the task only in memory instead of writing it to OkGo's
 * download database.
 */
public class DownloadTask {

    public final Progress progress;

    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
    }

    /**
     * The priority is only stored; no thread pool orders tasks by it as OkDownload's does.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Keeps the task in OkDownload under its tag. */
    public DownloadTask save() {
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    /** Starts the download, or resumes it from the bytes already saved. */
    public synchronized void start() {
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            return;
        }
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            return;
        }
        progress.exception = null;
        progress.status = Progress.WAITING;
        deliver(listener -> listener.onStart(progress));
        okhttp3.Request.Builder builder = request.generateRequest().newBuilder();
        if (progress.currentSize > 0 && progress.fileName != null) {
            builder.header("Range", "bytes=" + progress.currentSize + "-");
        } else {
            progress.currentSize = 0;
        }
        call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    if (progress.fileName == null) {
                        progress.fileName = FileCallback.fileNameOf(response);
                    }
                    final File file = FileCallback.save(response, progress, new FileCallback.ProgressListener() {
                        @Override
                        public void onProgress(Progress snapshot) {
                            deliver(listener -> listener.onProgress(progress));
                        }
                    });
                    deliver(listener -> listener.onFinish(file, progress));
                } catch (IOException e) {
                    failed(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Stops the download; start() resumes it. */
    public synchronized void pause() {
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
            if (call != null) {
                call.cancel();
            }
            deliver(listener -> listener.onProgress(progress));
        }
    }

    private void failed(Call call, Throwable e) {
        if (call.isCanceled()) {
            // pause() cancelled it.
            progress.status = Progress.PAUSE;
            return;
        }
        progress.status = Progress.ERROR;
        progress.exception = e;
        deliver(listener -> listener.onError(progress));
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    /** Tells every listener, on the main thread. */
    private void deliver(final Event event) {
        OkGo.getInstance().runOnUiThread(() -> {
            for (DownloadListener listener : new ArrayList<>(listeners)) {
                event.send(listener);
            }
        });
    }
}
