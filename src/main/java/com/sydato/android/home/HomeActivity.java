/*
 * Hosts the home screen, and shows or hides a scanner panel over the feed in answer to EventBus
 * scan events. Each show or hide sets the scanner's scannerExpanded tag and then asks the
 * CoordinatorLayout to notify views that depend on the scanner, so their behaviors slide the
 * header, list and overlay. The camera runs only while the scanner is shown and the activity is
 * resumed. On a first launch it checks for a deferred download and opens it, or falls back to
 * onboarding. Each onCreate posts a sticky HomeRefreshEvent to start the feed load.
 */
package com.sydato.android.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.app.activity.discovery.DeferredDownloadHelper;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.app.activity.onboarding.OnboardingActivity;
import com.sydato.android.controller.Build;
import com.sydato.android.controller.analytics.TrackerEventBuilder;
import com.sydato.android.home.event.HomeRefreshEvent;
import com.sydato.android.home.event.ScanEndedEvent;
import com.sydato.android.home.event.ScanSelectedEvent;
import com.sydato.android.home.feed.HomeFeedManager;
import com.sydato.android.home.view.HomeCollapsingToolbar;
import com.sydato.android.home.view.HomeLoadingView;
import com.sydato.android.home.view.HomeScannerView;
import com.sydato.android.util.AnalyticsTrackerUtil;
import com.sydato.android.util.AppStateUtil;
import com.sydato.android.util.Util;

import de.greenrobot.event.EventBus;

public class HomeActivity extends ObservableActivity implements DeferredDownloadHelper.DeferredDownloadListener {

    /**
     * Request code under which onboarding is started for a result.
     */
    private static final int REQUEST_CODE_ONBOARDING = 10;

    private HomeCollapsingToolbar homeCollapsingToolbar;
    private HomeScannerView scannerView;
    private HomeLoadingView loadingView;
    private View overlay;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * True between expandScannerView and collapseScannerView; it decides whether resume restarts
     * the camera and whether back closes the scanner.
     */
    private boolean scannerShowing = false;

    private DeferredDownloadHelper deferredDownloadHelper;
    private HomeFeedManager homeFeedManager;
    private boolean animateTipBoxUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appBarLayout = findViewById(R.id.appBar);
        homeCollapsingToolbar = findViewById(R.id.header);
        scannerView = findViewById(R.id.scanner);
        loadingView = findViewById(R.id.loadingOverlay);

        overlay = findViewById(R.id.overlay);
        overlay.setVisibility(View.GONE);

        // Starts with the scanner closed; this also sets the scannerExpanded tag to false, so the
        // behaviors have a defined state from the start.
        collapseScannerView();

        // A restored activity hides the loading overlay at once instead of waiting for a load
        // event.
        if (savedInstanceState == null) {
            animateTipBoxUpdate = true;
        } else {
            animateTipBoxUpdate = false;
            loadingView.setVisibility(View.GONE);
            loadingView.setLoading(false);
        }

        // The deferred download check runs only on a first launch, so deferredDownloadHelper stays
        // null otherwise and is read only from its own callback.
        if (AppStateUtil.isFirstLaunch(this)) {
            deferredDownloadHelper = new DeferredDownloadHelper(this);
            deferredDownloadHelper.checkForDownload(this);
        }

        // Posted sticky, so a subscriber that registers later still receives it; the flag is true
        // only on a fresh start and false after a restore.
        new HomeRefreshEvent(savedInstanceState == null).postSticky();
    }

    /**
     * Delivered on the main thread, and only while registered, between onResume and onPause.
     */
    public void onEventMainThread(ScanSelectedEvent event) {
        expandScannerView();
    }

    public void onEventMainThread(ScanEndedEvent event) {
        collapseScannerView();
    }

    @Override
    public void onDeferredDownloadWaiting(boolean started) {
        if (started) {
            showDeferredDownload(deferredDownloadHelper.getDeferredDownloadId(), deferredDownloadHelper.getDeferredDownloadUri());
        } else {
            showOnboardingIfNeeded();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause keeps scan events from arriving while the
        // activity is in the background.
        EventBus.getDefault().register(this);
        // The camera is let go while paused; an open scanner takes it again.
        if (scannerShowing) {
            scannerView.startCamera();
        }

        trackAppHomeViewed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
        // Stops the camera whether or not the scanner is open.
        scannerView.stopCamera();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open scanner first and leaves the activity only when the scanner is
        // already closed.
        if (scannerShowing) {
            collapseScannerView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The tag must be set before dispatchDependentViewsChanged, because the behaviors read it to
     * pick their target translation.
     */
    private void expandScannerView() {
        scannerShowing = true;
        overlay.setVisibility(View.VISIBLE);
        scannerView.startCamera();
        scannerView.setVisibility(View.VISIBLE);
        scannerView.setTag(R.id.scannerExpanded, true);
        coordinatorLayout.dispatchDependentViewsChanged(scannerView);
    }

    /**
     * Mirrors expandScannerView: the tag set to false makes each behavior animate back to
     * translation 0.
     */
    private void collapseScannerView() {
        scannerShowing = false;
        overlay.setVisibility(View.GONE);
        scannerView.setVisibility(View.GONE);
        scannerView.setTag(R.id.scannerExpanded, false);
        scannerView.stopCamera();
        coordinatorLayout.dispatchDependentViewsChanged(scannerView);
    }

    private void showOnboardingIfNeeded() {
        // Onboarding needs both Build.isNormal and Util.doOnce with key MAIN_TUTORIAL.
        if (Build.isNormal(this)
                && Util.doOnce("MAIN_TUTORIAL", this)) {
            OnboardingActivity.startForResult(this, REQUEST_CODE_ONBOARDING);
        }
    }

    private void showDeferredDownload(int deferredId, String deferredUri) {
        // Builds the download details intent for the deferred id, then adds the deferred URI under
        // DownloadDetailsActivity.URI.
        Intent intent = DownloadDetailsActivity.makeIntent(deferredId, "", this, "one_step", "", false);
        intent.putExtra(DownloadDetailsActivity.URI, deferredUri);
        startActivity(intent);
    }

    private void trackAppHomeViewed() {
        // Runs on every onResume, so each return to the screen is counted as a separate
        // AppHomeViewed event.
        AnalyticsTrackerUtil.trackEvent(
                new TrackerEventBuilder()
                        .setEvent("AppHomeViewed")
                        .build()
        );
    }
}
