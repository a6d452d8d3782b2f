/*
 * Uploads batches of local files for a bound client. startUpload queues a batch on one background
 * thread. upload streams each file with a PUT to a key built from the type, the user id and a
 * random UUID, then parses the JSON reply into an OssUploadBean. Every progress, success, failure
 * and final callback is posted to the main looper and goes to whichever listener is set at that
 * moment.
 */
package cn.evmerix.libOss.oss;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound service uploading local files one after another on a background thread with
 * PUT {api.base.url}oss/{type}/{userId}/{uuid}.{ext}; the listener hears each file and the batch on the main thread.
 */
public class OssUploadsService extends Service {
    private static final int CHUNK = 8 * 1024;

    /**
     * Every method runs on the main thread; index is the file's position in the paths array given
     * to startUpload.
     */
    public interface UploadListener {
        void onSuccess(int index, OssUploadBean response, int requestCode);

        void onFail(int index, String msg, int requestCode);

        void onProgress(int index, float progress, int requestCode);

        void onFinal(List<OssUploadBean> responseList, int requestCode);
    }

    public class MyBinder extends Binder {
        public OssUploadsService getService() {
            return OssUploadsService.this;
        }
    }

    private final MyBinder mBinder = new MyBinder();
    /**
     * With one thread, batches run one after another in call order, and the files within a batch
     * run in array order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when each posted callback runs, not when the batch starts; while it is null, callbacks
     * are silently dropped.
     */
    private UploadListener mListener;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Interrupts the running batch and drops queued ones; callbacks already posted to the main
        // looper are not removed.
        mExecutor.shutdownNow();
        super.onDestroy();
    }

    public void setListener(UploadListener listener) {
        mListener = listener;
    }

    public void startUpload(final String userId, final String[] paths, final OssUploadType type, final int requestCode) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Holds successes only, so after a failure its positions no longer match file
                // indexes: paths a, b and c with b failing give a list holding the beans of a and
                // c.
                final List<OssUploadBean> results = new ArrayList<>();
                for (int i = 0; i < paths.length; i++) {
                    final int index = i;
                    try {
                        final OssUploadBean bean = upload(userId, paths[i], type, index, requestCode);
                        results.add(bean);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) mListener.onSuccess(index, bean, requestCode);
                            }
                        });
                    } catch (final Exception e) {
                        // A failing file does not stop the batch; the loop goes on to the next
                        // path.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) mListener.onFail(index, e.getMessage(), requestCode);
                            }
                        });
                    }
                }
                // Posted after every per-file callback, and the main looper runs posts in order,
                // so onFinal always arrives last.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) mListener.onFinal(results, requestCode);
                    }
                });
            }
        });
    }

    private OssUploadBean upload(String userId, String path, OssUploadType type, final int index, final int requestCode) throws Exception {
        File file = new File(path);
        if (!file.isFile()) throw new IllegalArgumentException("文件不存在: " + path);
        String name = file.getName();
        // The extension keeps its dot, e.g. photo.jpg gives .jpg; a name with no dot, or with only
        // a leading dot such as .nomedia, gives none.
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        String key = type.name().toLowerCase() + "/" + userId + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        // The base URL comes from the api.base.url system property and must end with a slash,
        // since oss/ is appended directly.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("api.base.url", "http://localhost:8080/") + "oss/" + key).openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Declares the body length up front, so the body is streamed instead of buffered in
            // full.
            conn.setFixedLengthStreamingMode(file.length());
            byte[] buffer = new byte[CHUNK];
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    // Fraction sent so far; with full 8 KB reads, a 20000-byte file reports
                    // 0.4096, 0.8192 and 1.0.
                    final float progress = (float) sent / file.length();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onProgress(index, progress, requestCode);
                        }
                    });
                }
            }
            int status = conn.getResponseCode();
            // Status 400 and above carry their body on the error stream, which can be null; a null
            // body becomes a failure below.
            InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            JsonObject reply = body == null ? null : new Gson().fromJson(read(body), JsonObject.class);
            // A reply needs code 0 and an object under data; otherwise its info text, or a generic
            // message, becomes the failure passed to onFail.
            if (reply == null || !reply.has("code")) throw new IllegalStateException("上传失败(" + status + ")");
            if (reply.get("code").getAsInt() != 0 || !reply.has("data") || !reply.get("data").isJsonObject()) {
                throw new IllegalStateException(reply.has("info") && !reply.get("info").isJsonNull() ? reply.get("info").getAsString() : "上传失败");
            }
            return new Gson().fromJson(reply.get("data"), OssUploadBean.class);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[CHUNK];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
