/*
 * Fetches a guide's details on a background Task and then starts its download as a separate
 * DownloadGuide task. Details come either from the constructor or from the GuideDownloadBuilder
 * through assembleGuideInfo(). That method stores a message and an exception in fields, which the
 * tasks' onPostExecute() later pass to the listeners. ProcessDownload checks the downloaded guide
 * set first. A guide already present whose identifier ends in "preview" is removed and downloaded
 * again. Any other guide already present is reported as started and not downloaded. guideInfo,
 * errorMsg, errorException and downloadGuide are shared between the background tasks and the
 * calling code.
 */
package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.R;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideSet;

public class GuideDownloadAdapter {

    /**
     * Receives the outcome of retrieveInfo(); exactly one method is called each time.
     */
    public interface InfoListener {
        void onRetrieveInfo(GuideDetails guideDetails);
        void onRetrieveInfoError(GuideDownloadError e);
    }

    private GuideDetails guideInfo;
    private DownloadGuide downloadGuide;
    private final Context context;
    private final GuideDownloadBuilder builder;

    private String errorMsg;
    private Exception errorException;

    private InfoListener infoListener = new InfoListener() {
        public void onRetrieveInfo(GuideDetails guideDetails) { }
        public void onRetrieveInfoError(GuideDownloadError e) { }
    };

    private DownloadGuide.Listener downloadListener = new DownloadGuide.Listener() {
        @Override public void onDownloadStarted(String productIdentifier, long guideId, long ownerId) {}
        @Override public void onDownloadFinished(String productIdentifier, long guideId) {}
        @Override public void onDownloadError(String productIdentifier, long guideId, String errorMessage) {}
        @Override public void onDownloadCancelled(String productIdentifier, long guideId, long ownerId) {}
    };


    public GuideDownloadAdapter(Context context, GuideDownloadBuilder builder) {
        // The application context is kept so the adapter does not hold on to a short-lived Context
        // such as an activity.
        this.context = context.getApplicationContext();
        this.builder = builder;
    }

    /**
     * guideDetails must have a non-null id, since intValue() is called on it; the public builder
     * is kept so the details can be fetched again.
     */
    public GuideDownloadAdapter(Context context, GuideDetails guideDetails) {
        this.context = context.getApplicationContext();
        this.guideInfo = guideDetails;
        this.builder = new PublicGuideDownloadBuilder(guideInfo.getId().intValue(), context);
    }

    /**
     * Always fetches again through the builder and replaces any details already held, even those
     * given to the constructor.
     */
    public void retrieveInfo() {
        new RetrieveInfo().queue();
    }

    public void requestDownload() {
        new ProcessDownload().queue();
    }

    /**
     * No-op until ProcessDownload has created a DownloadGuide.
     */
    public void cancelDownload() {
        if (downloadGuide != null) downloadGuide.cancel();
    }

    /**
     * The details given to the constructor, or those the builder fetched; null until then.
     */
    public GuideDetails getGuideInfo() {
        return guideInfo;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setDownloadListener(DownloadGuide.Listener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Returns null on the caught errors and leaves errorMsg and errorException set. Redeem-code
     * and private-guide errors keep their own message, while BuildDownloadError is prefixed with
     * the download-failed text. A null builder gives null without setting either field.
     */
    private GuideDetails assembleGuideInfo() {
        GuideDetails guideInfo = null;
        if (builder != null) {
            try {
                HomeGuide homeGuide = builder.getGuideInfo();
                guideInfo = HomeGuideFactory.toGuideDetails(homeGuide);
            } catch (PrivateGuideDownloadBuilder.InvalidRedeemCodeException | PublicGuideDownloadBuilder.PrivateGuideException e) {
                errorMsg = e.getMessage();
                errorException = e;
            } catch (GuideDownloadBuilder.BuildDownloadError buildDownloadError) {
                errorException = buildDownloadError;
                errorMsg = context.getString(R.string.DOWNLOAD_FAILED_TITLE) + " " + buildDownloadError.getMessage();
            }
        }
        return guideInfo;
    }

    private class RetrieveInfo extends Task<GuideDetails> {

        @Override
        protected GuideDetails execute() throws Cancelled {
            guideInfo = assembleGuideInfo();
            return guideInfo;
        }

        @Override
        protected void onPostExecute() {
            super.onPostExecute();
            GuideDetails result = getResult();
            // errorException may be null here if the builder was null or a previous call set
            // nothing.
            if (result == null) {
                infoListener.onRetrieveInfoError(new GuideDownloadError(errorException));
            } else {
                infoListener.onRetrieveInfo(result);
            }
        }
    }

    private class ProcessDownload extends Task<GuideDetails> {

        @Override
        protected GuideDetails execute() throws Cancelled {
            // Details from the constructor or from an earlier retrieveInfo() are reused rather
            // than fetched again.
            if (guideInfo == null) {
                guideInfo = assembleGuideInfo();
            }

            // The null result makes onPostExecute() report errorMsg to the download listener.
            if (guideInfo == null) return null;

            long guideId = guideInfo.getId();

            boolean alreadyExists = alreadyExists(guideId);
            // For an identifier such as abc-preview that is already downloaded, the old guide is
            // cancelled and deleted, and the code falls through to a fresh download. A non-preview
            // guide that is already present only triggers onDownloadStarted and returns without
            // downloading.
            if (alreadyExists && isPreview(guideInfo.getProductIdentifier())) {
                overwrite(guideId);
            } else if (alreadyExists) {
                downloadListener.onDownloadStarted(guideInfo.getProductIdentifier(), guideInfo.getId(),
                        guideInfo.getOwnerId() != null ? guideInfo.getOwnerId() : -1);
                return guideInfo;
            }
            // The download runs as its own queued Task, so this task returns before the guide is
            // saved.
            downloadGuide(guideInfo);


            return guideInfo;
        }

        @Override
        protected void onPostExecute() {
            super.onPostExecute();
            GuideDetails result = getResult();
            if (result == null) {
                // No identifier is known at this point, so "" and 0 are passed, and errorMsg may
                // be null.
                downloadListener.onDownloadError("", 0, errorMsg);
            }
        }

        private boolean alreadyExists(long guideId) {
            // Guide ids are narrowed to int for GuideSet.
            return GuideSet.get().contains((int) guideId);
        }

        private boolean isPreview(String productIdentifier) {
            return productIdentifier.endsWith("preview");
        }

        private void overwrite(long guideId) {
            // This assumes GuideSet holds a downloaded guide with this id, which alreadyExists()
            // has just checked.
            Guide guide = GuideSet.get().getDownloadedWithId((int) guideId);
            DownloadGuide.cancel(guide.getProductIdentifier());
            GuideBundle.deleteGuide(guide.getProductIdentifier(), context);
        }

        private void downloadGuide(GuideDetails guideDetails) {
            downloadGuide = new DownloadGuide(guideDetails.getProductIdentifier(),
                    guideDetails.getId().intValue(), guideDetails.getName(), context);
            downloadGuide.setListener(downloadListener);
            downloadGuide.setGuideDetails(guideDetails);
            downloadGuide.queue();
        }

    }
}
