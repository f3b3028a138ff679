/*
 * Downloads one guide's bundle zip over HTTP into a temporary file in the guide's bundle
 * directory, unzips it there and builds a Guide from the bundle and summary read back from disk.
 * execute() drives the flow in order: it registers the task in TASK_MAP, posts GuideSaveStarted,
 * fetches the bundle through getInputStream() and a Download, then builds the Guide. The OkHttp
 * interceptor wraps the response body so update() posts the content length once, and the Download
 * listener posts running byte counts through onBytesRead(). onPostExecute() and onCancelled()
 * report the outcome both as Bus events and through the optional Listener. cancel() stops an
 * in-flight Download and deletes its partial zip before cancelling the task itself.
 */
package com.sydato.android.network;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.messaging.Bus;
import com.sydato.android.messaging.event.GuideSaveComplete;
import com.sydato.android.messaging.event.GuideSaveFailed;
import com.sydato.android.messaging.event.GuideSaveProgress;
import com.sydato.android.messaging.event.GuideSaveStarted;
import com.sydato.android.messaging.event.GuideSizeReceived;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.GuideSummary;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.persistence.GuideBundleFactory;
import com.sydato.android.persistence.InvalidGuideBundle;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.Download;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideUtil;
import com.sydato.android.util.Zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

public class DownloadGuide extends Task<Guide> implements ProgressResponseBody.ProgressListener, Download.Listener {

    /**
     * Callbacks that run alongside the Bus events; ownerId is -1 whenever the guide details or
     * their owner id are absent.
     */
    public interface Listener {
        void onDownloadStarted(String productIdentifier, long guideId, long ownerId);
        void onDownloadFinished(String productIdentifier, long guideId);
        void onDownloadError(String productIdentifier, long guideId, String errorMessage);
        void onDownloadCancelled(String productIdentifier, long guideId, long ownerId);
    }

    public static SparseArray<Integer> guideVersionsHack = new SparseArray<>();

    /**
     * Bus event for a cancelled download; the constructor and post() are private, so only this
     * class creates and sends it.
     */
    public static class Cancelled {

        public final String productIdentifier;
        public final String name;

        private Cancelled(String productIdentifier, String name) {
            this.productIdentifier = productIdentifier;
            this.name = name;
        }

        private void post() {
            Bus.post(this);
        }

    }

    // Running downloads, keyed by product identifier
    private static final Map<String, Task> TASK_MAP = new HashMap<>();

    /**
     * No-op when nothing is registered for the identifier; execute() only keeps an entry from its
     * start until the bundle fetch has returned.
     */
    public static void cancel(final String productIdentifier) {
        Task downloadTask = TASK_MAP.get(productIdentifier);
        if (downloadTask != null) downloadTask.cancel();
    }

    /**
     * Makes the first update() call the only one that posts GuideSizeReceived, although the
     * progress body calls update() many times.
     */
    private boolean hasNotifiedContentLength = false;

    private final Context context;
    private final int guideId;

    private String productIdentifier;
    private String name;
    /**
     * Set by getBundle() while copying and cleared after a successful copy or unzip, so cancel()
     * only touches a download still running or a zip still on disk.
     */
    private Download download;
    private File zipFile;

    private GuideDetails guideDetails;

    /**
     * A no-op default, so setListener() is optional.
     */
    private Listener listener = new Listener() {
        public void onDownloadStarted(String productIdentifier, long guideId, long ownerId) {}
        public void onDownloadFinished(String productIdentifier, long guideId) {}
        public void onDownloadError(String productIdentifier, long guideId, String errorMessage) {}
        public void onDownloadCancelled(String productIdentifier, long guideId, long ownerId) {}
    };

    public DownloadGuide(String productIdentifier, int guideId, String name, Context context) {
        this.guideId = guideId;
        this.context = context;
        setProductIdentifier(productIdentifier);
        setName(name);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGuideDetails(GuideDetails guideDetails) {
        this.guideDetails = guideDetails;
    }

    protected int getGuideId() {
        return guideId;
    }

    protected Context getContext() {
        return context;
    }

    protected void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    protected void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when getBundle() fell back to an InvalidGuideBundle, that is after any
     * IOException while connecting, writing or unzipping; otherwise it returns a Guide over the
     * unzipped bundle.
     */
    protected Guide execute() throws Task.Cancelled {
        TASK_MAP.put(productIdentifier, this);
        long ownerId = -1;
        if (guideDetails != null && guideDetails.getOwnerId() != null) {
            ownerId = guideDetails.getOwnerId();
        }

        // The last-open date is stamped before the download starts and refreshed from the finished
        // Guide below.
        GuideUtil.setGuideLastOpenDate(context, productIdentifier, DateTime.now());
        new GuideSaveStarted(productIdentifier, guideId, name, ownerId).setGuideDetails(guideDetails).post();
        listener.onDownloadStarted(productIdentifier, guideId, ownerId);
        GuideBundle guideBundle = getBundle();
        GuideSummary guideSummary = getSummary();
        // After this, DownloadGuide.cancel(productIdentifier) no longer reaches this task; the
        // unzip is already done by then.
        TASK_MAP.remove(productIdentifier);
        Guide guide = null;
        if (guideBundle != null && !(guideBundle instanceof InvalidGuideBundle)) {
            guide = new Guide(guideBundle, guideSummary);
            GuideUtil.refreshGuideLastOpenDate(context, guide);
        }
        return guide;
    }

    protected void onPostExecute() {
        // A non-null Guide from execute() leads to GuideSaveComplete; otherwise GuideSaveFailed is
        // posted, the listener gets an empty message and a short failure toast is shown.
        if (hasResult()) {
            new GuideSaveComplete(getResult()).post();
            listener.onDownloadFinished(productIdentifier, guideId);
        } else {
            new GuideSaveFailed(productIdentifier, guideId).post();
            listener.onDownloadError(productIdentifier, guideId, "");
            Toast.makeText(context, context.getString(R.string.DOWNLOAD_FAILED_TITLE), Toast.LENGTH_SHORT).show();
        }
    }

    protected void onCancelled() {
        long ownerId = -1;
        if (guideDetails != null && guideDetails.getOwnerId() != null) {
            ownerId = guideDetails.getOwnerId();
        }
        new Cancelled(productIdentifier, name).post();
        listener.onDownloadCancelled(productIdentifier, guideId, ownerId);
    }

    /**
     * Steps run strictly in order: open the HTTP stream, create the temp zip, copy, unzip in
     * place, delete the zip, then load the bundle from the extracted files.
     */
    private GuideBundle getBundle() {
        GuideBundle bundle;
        try {
            InputStream in = getInputStream();
            zipFile = getZipFile();
            OutputStream out = new FileOutputStream(zipFile);
            download = new Download(in, out);
            download.setListener(this);
            // Blocks until the copy ends; bytes read are reported through onBytesRead() while it
            // runs.
            download.download();
            // The download is done, so cancel() has nothing left to stop
            download = null;
            Zip.unzip(zipFile.getAbsolutePath());
            zipFile.delete();
            zipFile = null;
            bundle = GuideBundleFactory.get(productIdentifier, context);
        } catch (IOException e) {
            e.printStackTrace();
            bundle = new InvalidGuideBundle(productIdentifier, context);
        }
        return bundle;
    }

    private GuideSummary getSummary() {
        return new GuideSummary(productIdentifier, context);
    }

    /**
     * For identifier abc the request goes to /service/v3/guides/abc/bundle/ under the configured
     * API host. The call is executed synchronously, so this must run off the main thread.
     */
    private InputStream getInputStream() throws IOException {
        String url = String.format(
                "%s/service/v3/guides/%s/bundle/",
                Settings.getAPIHost(context),
                productIdentifier
        );
        // Wrap the response body so that read progress is reported back to this task
        OkHttpClient oldClient = RetrofitProvider.client;
        // newBuilder() shares the provider client's settings, and the interceptor is added only to
        // this copy, so other requests made through RetrofitProvider.client are unaffected.
        OkHttpClient newClient = oldClient.newBuilder()
                                    .addNetworkInterceptor(new Interceptor() {
                                        @Override
                                        public Response intercept(Chain chain) throws IOException {
                                            Request originalRequest = chain.request();
                                            Response originalResponse = chain.proceed(originalRequest);
                                            // ProgressResponseBody reports back to this task,
                                            // whose update() is the ProgressListener callback.
                                            ResponseBody responseBody = new ProgressResponseBody(originalResponse.body(), DownloadGuide.this);
                                            return originalResponse.newBuilder().body(responseBody).build();
                                        }
                                    })
                                    .build();
        Request newRequest = ApiUtils.setSecureHeaders(new Request.Builder().url(url));
        return newClient.newCall(newRequest).execute().body().byteStream();
    }

    /**
     * mkdirs() creates any missing parent folders. createTempFile gives a unique name such as
     * bundle<digits>.zip, so two downloads into the same directory do not share a file.
     */
    private File getZipFile() throws IOException {
        String rootPath = GuideBundle.getGuideBundleRootPath(productIdentifier, context);
        File outputDirectory = new File(rootPath);
        outputDirectory.mkdirs();
        return File.createTempFile("bundle", ".zip", outputDirectory);
    }

    /**
     * Called by the Download with the running byte count; each call posts one progress event.
     */
    public void onBytesRead(int totalBytesRead) {
        new GuideSaveProgress(productIdentifier, totalBytesRead).post();
    }

    /**
     * Exceptions from stopping the copy or deleting the file are swallowed, so super.cancel()
     * always runs.
     */
    public void cancel() {
        try {
            if (download != null) download.cancel();
            if (zipFile != null) zipFile.delete();
        } catch (Exception ignored) {}
        super.cancel();
    }

    /**
     * Only the content length is used, and only on the first call.
     */
    public void update(long totalBytes, long contentLength, boolean done) {
        if (!hasNotifiedContentLength) {
            new GuideSizeReceived(productIdentifier, contentLength).post();
            hasNotifiedContentLength = true;
        }
    }

}
