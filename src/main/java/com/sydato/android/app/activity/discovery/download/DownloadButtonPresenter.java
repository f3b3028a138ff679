/*
 * Drives the download button for one guide. A click either launches an already stored guide,
 * cancels the running download, or builds a GuideDownloadAdapter and requests a download, with the
 * presenter as its listener. When the download starts, it records an analytics event enriched with
 * intent extras, UTM query parameters and the distance to the venue. When the download finishes,
 * it opens either a login-for-preview screen or the guide itself, then finishes the hosting
 * activity. Progress events from the EventBus are matched to the current download by product
 * identifier and forwarded to the view.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.sydato.android.R;
import com.sydato.android.app.activity.registration.LoginForPreviewActivity;
import com.sydato.android.controller.analytics.TrackerEvent;
import com.sydato.android.controller.analytics.TrackerEventBuilder;
import com.sydato.android.controller.urilauncher.UriLauncher;
import com.sydato.android.guide.GuideVenue;
import com.sydato.android.messaging.event.GuideSaveProgress;
import com.sydato.android.messaging.event.GuideSizeReceived;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.network.DownloadGuide;
import com.sydato.android.network.GuideDownloadAdapter;
import com.sydato.android.network.PrivateGuideDownloadBuilder;
import com.sydato.android.network.PublicGuideDownloadBuilder;
import com.sydato.android.persistence.TrackedSessionManager;
import com.sydato.android.util.AnalyticsTrackerUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideDownloading;
import com.sydato.android.util.GuideSet;
import com.sydato.android.util.LocationTracker;
import com.sydato.android.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class DownloadButtonPresenter implements DownloadGuide.Listener {
    private final String PREVIEW_DISPLAY_COUNT = "preview_display_count";
    private final String PREVIEW_DISPLAY = "preview_display";

    /**
     * Non-null from onDownloadStarted until a cancel or error; isDownloading reports this, and bus
     * events are matched against its product identifier.
     */
    private GuideDownloading downloading;

    private DownloadButton view;
    private DownloadDetailsContext detailsContext;
    private DownloadDetailsActivity activity;

    /**
     * Set by initiateDownload and cleared only by cancelDownload; handleDownloadAction treats a
     * non-null adapter as a download to cancel.
     */
    private GuideDownloadAdapter adapter;
    private LocationTracker locationTracker;
    private GuideDetails details;
    private GuideVenue venue;

    /**
     * The button's context must be a DownloadDetailsContext whose base context is a
     * DownloadDetailsActivity, otherwise the casts throw ClassCastException.
     */
    public DownloadButtonPresenter(DownloadButton button) {
        this.view = button;
        this.detailsContext = ((DownloadDetailsContext)button.getContext());
        this.activity = ((DownloadDetailsActivity)this.detailsContext.getBaseContext());
        this.locationTracker = new LocationTracker(activity);
    }

    public void onEventMainThread(GuideSaveProgress progress) {
        // Events for other guides are ignored, and so are all events that arrive before
        // onDownloadStarted has created the downloading record.
        if (downloading != null && progress.productIdentifier.equals(downloading.getProductIdentifier())) {
            downloading.setDownloaded(progress.downloaded);
            showGuideDownloading(downloading);
        }
    }

    public void onEventMainThread(GuideSizeReceived e) {
        // Only the size is stored here; nothing is redrawn until the next progress event arrives.
        if (downloading != null && e.productIdentifier.equals(downloading.getProductIdentifier())) {
            downloading.setSize(e.size);
        }
    }

    @Override
    public void onDownloadStarted(String productIdentifier, long guideId, long ownerId) {
        // Without prefetched details, the builder fetched them before the download started.
        if (details == null) {
            details = adapter.getGuideInfo();
        }
        // details is guaranteed non-null from here on, which createDownloadEvent and
        // isPreviewGuide rely on.
        downloading = new GuideDownloading(details);
        createDownloadEvent(guideId, productIdentifier, ownerId);
        TrackedSessionManager.getInstance(null).startSession(productIdentifier);
    }

    @Override
    public void onDownloadFinished(String productIdentifier, long guideId) {
        // If the activity is already finishing, navigation is skipped so that nothing is started
        // from a closing screen.
        if (!activity.isFinishing()) {
            // This call also increments the stored preview counter, so it runs once per finished
            // download.
            if (shouldDisplayLoginPreviewScreen()) {
                LoginForPreviewActivity.start(activity, detailsContext.getId(), getLaunchString(detailsContext.getId()));
                this.activity.finishNoAnimation();
            } else {
                launchGuide();
            }
        }
    }

    @Override
    public void onDownloadError(String productIdentifier, long guideId, String errorType) {
        // Only downloading is cleared; adapter stays set, so the next click takes the
        // cancelDownload branch in handleDownloadAction.
        downloading = null;
    }

    @Override
    public void onDownloadCancelled(String productIdentifier, long guideId, long ownerId) {

    }

    public void handleDownloadAction() {
        // The order matters: a stored guide always wins, then a live adapter means cancel, and
        // only otherwise does a new download start.
        if (alreadyExists(detailsContext.getId())) {
            launchGuide();
        } else  if (adapter != null) {
            cancelDownload();
        } else {
            initiateDownload();
        }
    }

    public boolean isDownloading() {
        return downloading != null;
    }

    public void setVenue(GuideVenue guideVenue) {
        this.venue = guideVenue;
    }

    protected void viewUpdate() {
        // This only ever switches the label to the downloaded text; nothing here resets it back.
        if (alreadyExists(detailsContext.getId())) {
            this.view.setDownloadedText();
        }
    }

    private void initiateDownload() {
        String code = detailsContext.getCode();
        details = detailsContext.getDownloadDetails();

        // Prefetched details go straight to the adapter; otherwise a builder fetches them, a
        // public one by the numeric id when there is no code and a private one keyed by the code.
        if (details != null) {
            this.adapter = new GuideDownloadAdapter(this.detailsContext, details);
        } else {
            this.adapter = new GuideDownloadAdapter(this.detailsContext,
                    TextUtils.isEmpty(code) ?
                    new PublicGuideDownloadBuilder((int) detailsContext.getId(), detailsContext.getBaseContext()) :
                    new PrivateGuideDownloadBuilder(code, detailsContext.getBaseContext()));
        }

        // The listener is attached before requestDownload so that early callbacks are not missed.
        this.adapter.setDownloadListener(this);
        this.adapter.requestDownload();
    }

    private void cancelDownload() {
        if (adapter != null) {
            adapter.cancelDownload();
            adapter = null;
            downloading = null;
        }
    }

    private void showGuideDownloading(GuideDownloading guideDownloading) {
        float downloaded = guideDownloading.getDownloaded();

        // A zero fraction is ignored, so the bar keeps its previous value until real progress
        // arrives.
        if (downloaded > 0) {
            view.setProgress(downloaded);
        }
    }

    private boolean alreadyExists(long id) {
        // A guide counts as stored only if the set contains the id and a downloaded entry exists
        // for it; the long id is narrowed to int for both lookups.
        return GuideSet.get().contains((int) id) && GuideSet.get().getDownloadedWithId((int) id) != null;
    }

    private String getLaunchString(long guideId) {
        return !TextUtils.isEmpty(detailsContext.getLaunchUri()) ? detailsContext.getLaunchUri() : "gb://guide/" + guideId;
    }

    private boolean hasUtmInfo() {
        if (activity.getIntent() != null) {
            String uriExtra = activity.getIntent().getStringExtra(DownloadDetailsActivity.URI);
            // This is a plain substring test, so "utm" anywhere in the extra counts.
            if (uriExtra != null && uriExtra.contains("utm")) {
                return true;
            }
        }
        return false;
    }

    private Uri getUtmUri() {
        if (activity.getIntent() != null) {
            String uriExtra = activity.getIntent().getStringExtra(DownloadDetailsActivity.URI);
            if (!TextUtils.isEmpty(uriExtra)) {
                // Double-quote characters are stripped from the extra before it is parsed.
                return Uri.parse(uriExtra.replace("\"",""));
            }
        }
        return null;
    }

    private List<String> getUtmParameters() {
        // Keeps only query names containing "utm_", e.g. ?utm_source=a&ref=b yields [utm_source];
        // the result is an empty immutable list when there is no URI.
        List<String> utmParams = new ArrayList<>();
        if (getUtmUri() == null) {
            utmParams = Collections.emptyList();
        } else {
            Set<String> names = getUtmUri().getQueryParameterNames();
            for (String name : names) {
                if (name.contains("utm_")) {
                    utmParams.add(name);
                }
            }
        }
        return utmParams;
    }

    private void launchGuide() {
        Intent intent = UriLauncher.getIntent(
                getLaunchString(detailsContext.getId()),
                detailsContext.getBaseContext());

        Bundle animationOpts = ActivityOptionsCompat
                .makeCustomAnimation(
                        this.detailsContext.getBaseContext(),
                        R.anim.slide_in_from_bottom,
                        R.anim.hold
                ).toBundle();

        ActivityCompat.startActivity(
                activity,
                intent,
                animationOpts
        );

        // The activity is finished after the new one starts, so the custom slide-in animation is
        // the only transition the user sees.
        this.activity.finishNoAnimation();
    }

    private void createDownloadEvent(long guideId, String productIdentifier, long ownerId) {
        // A missing identifier is replaced with an empty string and logged, so the contains checks
        // below cannot throw.
        if (TextUtils.isEmpty(productIdentifier)) {
            productIdentifier = "";
            Crashlytics.log(String.format("product identifier was null or empty for guideId=%s ownerId=%s", guideId, ownerId));
        }
        boolean isPreview = productIdentifier.contains("_preview");
        String source = "";
        String category = "";
        String methodType = "";

        Intent intent = activity.getIntent();

        if (intent != null) {
            source = intent.getStringExtra(DownloadDetailsActivity.DOWNLOAD_CONTEXT);
            category = intent.getStringExtra(DownloadDetailsActivity.CATEGORY);
            methodType = intent.getStringExtra(DownloadDetailsActivity.METHOD_TYPE);
        }

        // A download context that is not a known non-category name is treated as a category reached by browsing
        if (TextUtils.isEmpty(source)) {
            // With no source at all, the method is recorded as "root". Example: a source of
            // "music" with no category, when that is not a non-category name, becomes category
            // "music" and source "browse".
            source = "root";
        } else if (TextUtils.isEmpty(category) && !AnalyticsTrackerUtil.isNonCategoryName(source)) {
            category = source;
            source = "browse";
        }

        // This reads details without a null check; onDownloadStarted assigns it before calling in.
        TrackerEventBuilder trackerBuilder = new TrackerEventBuilder()
                .setEvent("GuideDownload")
                .addProperty("guide_id", guideId)
                .addProperty("download_method", source)
                .addProperty("detail_view_presented", true)
                .addProperty("did_complete", true)
                .addProperty("gating_method", detailsContext.getCode() != null && !detailsContext.getCode().isEmpty() ? "code" : "public")
                .addProperty("invite_only", details.isInviteOnly())
                .addProperty("login_required", details.isLoginRequired());

        TrackerEvent event = trackerBuilder.build();

        // Each "utm_" query parameter from the launching URI is copied onto the event under its
        // own name.
        if (hasUtmInfo()) {
            Uri utmUri = getUtmUri();
            if (utmUri != null) {
                List<String> utmKeys = getUtmParameters();
                for (String key : utmKeys) {
                    event.addProperty(key, utmUri.getQueryParameter(key));
                }
            }
        }

        LatLng currentLocation = locationTracker.getLastKnownLocation() == null ? null : new LatLng(locationTracker.getLastKnownLocation().getLatitude(), locationTracker.getLastKnownLocation().getLongitude());

        if (currentLocation != null && venue != null) {
            // Location.distanceBetween writes the distance in meters into results[0].
            float[] results = new float[1];
            LatLng latLng = new LatLng(venue.getLatitude().floatValue(), venue.getLongitude().floatValue());

            Location.distanceBetween(
                    currentLocation.latitude,
                    currentLocation.longitude,
                    latLng.latitude,
                    latLng.longitude,
                    results
            );

            float distanceFromGuide = results[0];
            event.addProperty("distance_from_guide", distanceFromGuide);
        }

        TrackerEvent previewEvent = null;
        if (isPreview) {
            TrackerEventBuilder previewEventBuilder = new TrackerEventBuilder()
                    .setEvent("PreviewGuideDownload")
                    .addProperty("download_method", source)
                    .addProperty("guide_id", guideId)
                    .addProperty("did_complete", true);

            previewEvent = previewEventBuilder.build();
        }

        // Owner ids of zero or below are left off both events.
        if (ownerId > 0) {
            event.addProperty("organization_id", ownerId);

            if (isPreview) {
                previewEvent.addProperty("organization_id", ownerId);
            }
        }

        if (!TextUtils.isEmpty(category)) {
            event.addProperty("category_name", category);
        }

        if (!TextUtils.isEmpty(methodType)) {
            event.addProperty("method_type", methodType);
        }

        AnalyticsTrackerUtil.enqueueTrackingEvent(productIdentifier, event);

        if (isPreview) {
            // The preview event is queued under the identifier with "_preview" appended, which
            // keeps it separate from the main event.
            AnalyticsTrackerUtil.enqueueTrackingEvent(productIdentifier + "_preview", previewEvent);
        }
    }

    private boolean shouldDisplayLoginPreviewScreen() {
        // The counter is read before it is incremented, so for a logged-out user it is shown on
        // the first (0) and third (2) preview downloads only, and never after that.
        final int displayCount = getPreviewDisplayCount();

        if (isPreviewGuide()) {
            // The counter is incremented for every preview guide, whether or not a user is logged
            // in.
            storeDownloadPreviewGuideCount();
        }

        return isPreviewGuide() && GlobalsUtil.CURRENT_USER == null && (displayCount == 0 || displayCount == 2);
    }

    private int getPreviewDisplayCount() {
        return SharedPreferencesUtil.getIntPreference(detailsContext.getBaseContext(),
                PREVIEW_DISPLAY,
                PREVIEW_DISPLAY_COUNT);
    }

    private void storeDownloadPreviewGuideCount() {
        final int displayCount = getPreviewDisplayCount();
        SharedPreferencesUtil.setPreference(detailsContext.getBaseContext(),
                PREVIEW_DISPLAY,
                PREVIEW_DISPLAY_COUNT,
                displayCount + 1,
                SharedPreferencesUtil.PREF_TYPE.INT);
    }

    private boolean isPreviewGuide() {
        // This test matches "preview" anywhere, while createDownloadEvent checks for "_preview".
        return details.getProductIdentifier().contains("preview");
    }
}
