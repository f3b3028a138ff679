package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.GuideApi;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.StreamCopier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Prepares a guide save in two steps. It first fetches the guide's HomeGuide metadata through the
 * Retrofit call a subclass supplies, and rejects it if the app version is too old. It then opens
 * an HTTP Connection to the bundle URL and a FileOutputStream to a new temporary zip in the
 * guide's bundle directory. Both streams, the expected size and the zip file go into a
 * GuideSaver.GuideSave for GuideSaver to run. Failures are raised as BuildDownloadError, a
 * GuideSaveError, so callers catch one unchecked type.
 */
abstract public class GuideDownloadBuilder implements GuideSaveBuilder {

    public static class BuildDownloadError extends GuideSaver.GuideSaveError {
        public BuildDownloadError(String msg) {
            super(msg);
        }
    }

    private final Context context;

    /**
     * A separate Retrofit API instance is created for each builder.
     */
    protected final GuideApi api;

    protected GuideDownloadBuilder(Context context) {
        this.context = context;
        this.api = RetrofitProvider.newBuilderApi(GuideApi.class);
    }

    protected abstract Call<HomeGuide> getApiCall();

    /**
     * IOExceptions from the request become BuildDownloadError. The version-check
     * BuildDownloadError from getHomeGuide() passes through unchanged.
     */
    public HomeGuide getGuideInfo() {
        try {
            return getHomeGuide();
        } catch (IOException e) {
            throw new BuildDownloadError(e.getMessage());
        }
    }

    public GuideSaver.GuideSave build(HomeGuide guideInfo) {
        return getSave(guideInfo);
    }

    /**
     * Makes the metadata request and opens both streams, so it blocks on the network.
     */
    @Override
    public GuideSaver.GuideSave build() {
        return build(getGuideInfo());
    }

    /**
     * The input stream is opened first. If opening the output throws, the input is closed before
     * rethrowing, so no connection is left open. The RuntimeException catch also covers
     * BuildDownloadError.
     */
    private GuideSaver.GuideSave getSave(HomeGuide guideInfo) {

        InputStreamBuilder inputStreamBuilder = new InputStreamBuilder(guideInfo.getProductIdentifier());
        OutputStreamBuilder outputStreamBuilder = new OutputStreamBuilder(guideInfo.getProductIdentifier());
        InputStream inputStream = inputStreamBuilder.build();
        OutputStream outputStream;
        try {
            outputStream = outputStreamBuilder.build();
        } catch (RuntimeException e) {
            IOUtils.closeQuietly(inputStream);
            throw e;
        }

        // The expected size comes from the connection and is only known after build() has opened
        // it.
        StreamCopier.CopyInfo copyInfo = new StreamCopier.CopyInfo(inputStream, outputStream,
                inputStreamBuilder.size);

        // The zip file goes along so GuideSaver can unzip and then delete it after the copy.
        return new GuideSaver.GuideSave(copyInfo, guideInfo, outputStreamBuilder.outputFile);
    }

    private HomeGuide getHomeGuide() throws IOException {
        Response<HomeGuide> response = getApiCall().execute();
        // Any non-2xx status becomes an IOException carrying the HTTP status message.
        if (!response.isSuccessful()) {
            throw new IOException(response.message());
        }
        HomeGuide guideInfo = response.body();

        int currentVersion = context.getResources().getInteger(R.integer.gb_version);
        int newVersion = guideInfo.getMinAppVersionAndroid();
        // With gb_version 12 and a minimum of 13 the guide is refused with the NEED_UPDATE text;
        // equal versions pass.
        if (currentVersion < newVersion) {
            throw new BuildDownloadError(context.getString(R.string.NEED_UPDATE));
        }

        return response.body();
    }

    private class OutputStreamBuilder {

        private final String productIdentifier;
        private File outputFile;

        private OutputStreamBuilder(String productIdentifier) {
            this.productIdentifier = productIdentifier;
        }

        private OutputStream build() {
            outputFile = makeOutputFileWithCleanup();
            return makeOutputStream(outputFile);
        }

        /**
         * On failure the whole bundle directory is deleted, not only the zip, so no half-created
         * guide folder remains.
         */
        private File makeOutputFileWithCleanup() {
            File outputDirectory = null;
            try {
                outputDirectory = makeOutputDirectory();
                File outputFile = makeOutputFile(outputDirectory);

                if (!outputFile.exists()) {
                    throw new BuildDownloadError("Failed to create bundle zip.");
                }

                return outputFile;

            } catch (BuildDownloadError e) {
                if (outputDirectory != null && outputDirectory.exists()) {
                    FileUtils.deleteQuietly(outputDirectory);
                }
                throw e;
            }
        }

        /**
         * FileNotFoundException is wrapped in a plain RuntimeException, which getSave() still
         * catches to close the input.
         */
        private OutputStream makeOutputStream(File outputFile) {
            try {
                return new FileOutputStream(outputFile);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        private File makeOutputFile(File outputDirectory) {
            try {
                return File.createTempFile(
                        "bundle",
                        ".zip",
                        outputDirectory
                );
            } catch (IOException e) {
                throw new BuildDownloadError("Failed to create bundle zip.");
            }
        }

        /**
         * The result of mkdirs() is not checked; a missing directory makes createTempFile fail,
         * which becomes BuildDownloadError.
         */
        private File makeOutputDirectory() {
            File outputDirectory = GuideBundle.getGuideBundleRootDirectory(productIdentifier,
                    context);
            outputDirectory.mkdirs();
            return outputDirectory;
        }

    }

    private class InputStreamBuilder {

        private final Connection connection;
        private int size;

        private InputStreamBuilder(String productIdentifier) {
            // The connection is only constructed here; the network is contacted in build().
            connection = makeConnection(productIdentifier);
        }

        /**
         * size is valid only after this returns normally.
         */
        private InputStream build() {
            try {
                InputStream inputStream = connection.open();
                size = connection.getSize();
                return inputStream;
            } catch (IOException e) {
                throw new BuildDownloadError(
                        context.getString(R.string.GUIDE_SELECTOR_ERROR)
                                + ": " + e.getMessage());
            }
        }

        private Connection makeConnection(String productIdentifier) {
            String url = String.format(
                    "%s/service/v3/guides/%s/bundle/",
                    Settings.getAPIHost(context),
                    productIdentifier
            );
            return new Connection(url);
        }

    }

}
