/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): a request that carries a body. Form
 * parameters go url-encoded; once files are added they go as
 * multipart/form-data with the files. The body reports upload progress to the callback.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * This stub has none of OkGo's upString, upJson, upBytes or isMultipart options: the body is
 * always a url-encoded form or multipart, chosen only by whether files were added.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    public BodyRequest(String url) {
        super(url);
    }

    /** The body: url-encoded form, or multipart when files are added. */
    protected RequestBody generateRequestBody() {
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
            for (File file : entry.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }

    /** Wraps the body so that the bytes written are reported to the callback's uploadProgress. */
    protected RequestBody wrapProgress(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final Progress progress = new Progress();
                progress.url = url;
                progress.totalSize = contentLength();
                progress.status = Progress.LOADING;
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        if (progress.addBytes(byteCount) && callback != null) {
                            final Progress snapshot = progress.copy();
                            if (progress.totalSize > 0 && progress.currentSize >= progress.totalSize) {
                                snapshot.status = Progress.FINISH;
                            }
                            OkGo.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.uploadProgress(snapshot);
                                }
                            });
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
