/*
 * Shows one guide's details as a card over a dimmed background, so the user can download the
 * guide, and forwards lifecycle calls to the embedded map view. The static builders put the guide
 * id, redeem code, launch string and caller strings into intent extras, while full guide details
 * travel separately as a sticky DownloadDetails event on the EventBus. onCreate reads the extras,
 * takes that sticky model, and finishes at once for an invite-only guide the user cannot open.
 * Otherwise it inflates the layout through a DownloadDetailsContext that carries the model, so
 * child views can read it. The background fades in after the window's enter animation, and finish
 * plays the reverse fade before really finishing.
 */
package com.sydato.android.app.activity.discovery.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydato.android.R;
import com.sydato.android.activity.LayoutInterceptor;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.mapview.LocationViewCompat;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.util.AnimatorUtil;
import com.sydato.android.util.ColorUtil;

import de.greenrobot.event.EventBus;

public class DownloadDetailsActivity extends ObservableActivity {
    /**
     * Keys for intent extras and saved state. DOWNLOAD_CONTEXT, CATEGORY and METHOD_TYPE are
     * public because DownloadDetailsView reads them from this activity's intent.
     */
    private static final String START_GONE = "startGone";
    private static final String SHOULD_DISPLAY_PASSPHRASE_REQUIRED_DIALOG = "shouldDisplayPassphraseRequiredDialog";
    private static final String AUTO_DOWNLOAD = "autoDownload";

    private static final String GUIDE_ID = "guideId";
    private static final String REDEEM_CODE = "redeemCode";
    private static final String PARAM_LAUNCH_URI = "LAUNCH_URI";

    public static final String DOWNLOAD_CONTEXT = "DOWNLOAD_CONTEXT";
    public static final String METHOD_TYPE = "methodType";
    public static final String CATEGORY = "CATEGORY";
    public static final String URI = "URI";

    /**
     * guideId goes in as an int extra, and extractIntentExtras reads it with a default of -1. No
     * sticky model is posted here, so detailsProvided ends up false and the view fetches the guide
     * by this id.
     */
    public static void start(Context context, int guideId, boolean startGone, boolean shouldDisplayPassphraseRequiredDialog) {
        final Intent intent = new Intent(context, DownloadDetailsActivity.class);
        intent.putExtra(GUIDE_ID, guideId);
        intent.putExtra(START_GONE, startGone);
        intent.putExtra(SHOULD_DISPLAY_PASSPHRASE_REQUIRED_DIALOG, shouldDisplayPassphraseRequiredDialog);
        context.startActivity(intent);
    }

    /**
     * Carries no extras, so guideId starts at -1. The id comes from the sticky model, which is
     * posted before startActivity so that onCreate can find it.
     */
    public static void start(Context context, GuideDetails guideDetails) {
        final Intent intent = new Intent(context, DownloadDetailsActivity.class);
        transferDetails(guideDetails);
        context.startActivity(intent);
    }

    /**
     * The details are posted as a sticky event when the intent is built, not when it is started. A
     * later postSticky of another DownloadDetails replaces that event before this activity reads
     * it.
     */
    public static Intent makeIntent(Context context, GuideDetails guideDetails,
                                    String downloadContext, String category, String methodType, boolean autoDownload) {
        final Intent intent = new Intent(context, DownloadDetailsActivity.class);
        intent.putExtra(DOWNLOAD_CONTEXT, downloadContext);
        intent.putExtra(CATEGORY, category);
        intent.putExtra(AUTO_DOWNLOAD, autoDownload);
        intent.putExtra(METHOD_TYPE, methodType);
        transferDetails(guideDetails);
        return intent;
    }

    /**
     * No sticky model is posted, so the activity starts with an empty DownloadDetails. With no
     * code set, the view fetches the guide by id.
     */
    public static Intent makeIntent(int id, String launchString, Context context,
                                    String downloadContext, String methodType, boolean autoDownload) {
        final Intent intent = new Intent(context, DownloadDetailsActivity.class);
        intent.putExtra(PARAM_LAUNCH_URI, launchString);
        intent.putExtra(GUIDE_ID, id);
        intent.putExtra(DOWNLOAD_CONTEXT, downloadContext);
        intent.putExtra(AUTO_DOWNLOAD, autoDownload);
        intent.putExtra(METHOD_TYPE, methodType);
        return intent;
    }

    /**
     * No id extra is set, so guideId becomes -1, and the non-empty code makes the view call
     * redeemGuide instead of fetching by id.
     */
    public static Intent makeIntent(String code, Context context,
                                    String downloadContext, String methodType, boolean autoDownload) {
        final Intent intent = new Intent(context, DownloadDetailsActivity.class);
        intent.putExtra(REDEEM_CODE, code);
        intent.putExtra(DOWNLOAD_CONTEXT, downloadContext);
        intent.putExtra(AUTO_DOWNLOAD, autoDownload);
        intent.putExtra(METHOD_TYPE, methodType);
        return intent;
    }

    public static Intent makeIntent(String code, Context context, GuideDetails guideDetails,
                                    String downloadContext, String methodType, boolean autoDownload) {
        final Intent intent = new Intent(context, DownloadDetailsActivity.class);
        intent.putExtra(REDEEM_CODE, code);
        intent.putExtra(DOWNLOAD_CONTEXT, downloadContext);
        intent.putExtra(AUTO_DOWNLOAD, autoDownload);
        intent.putExtra(METHOD_TYPE, methodType);
        transferDetails(guideDetails);
        return intent;
    }

    /**
     * Copies the guide into a fresh DownloadDetails and posts it sticky. EventBus keeps one sticky
     * event per class.
     */
    public static void transferDetails(GuideDetails guideDetails) {
        final DownloadDetails model = new DownloadDetails();
        model.transferFrom(guideDetails);
        EventBus.getDefault().postSticky(model);
    }

    /**
     * Read by DownloadDetailsView when it attaches, to start the download straight away.
     */
    public boolean shouldAutoDownload() {
        return autoDownload;
    }

    /**
     * Set to false before the exit fade starts, so the finish() call made when the fade ends goes
     * straight to super.finish.
     */
    private boolean animateFirst = true;
    /**
     * True when a sticky model was found. It is passed through DownloadDetailsContext so the view
     * skips the network fetch.
     */
    private boolean detailsProvided = false;
    private boolean startGone = false;
    private boolean shouldDisplayPassphraseRequiredDialog = true;
    private boolean autoDownload = false;

    /**
     * Set from the int extra, then replaced by the sticky model's id when there is one.
     */
    private long guideId;
    private long ownerId;
    private String code;
    private String launchString;
    private String downloadContext;
    private String category;
    private String methodType;
    private String uri;

    private Context context;

    /**
     * Model shared with the child views through DownloadDetailsContext, and posted sticky again in
     * onSaveInstanceState.
     */
    private DownloadDetails downloadDetails;

    private View rootView;
    private CardView cardView;
    private LocationViewCompat locationMapView;
    private View mapFrame;
    private View close;

    private ViewMoreView viewMore;
    private DownloadDescriptionView descriptionView;
    private NestedScrollView scrollView;
    private DownloadDetailsView downloadDetailsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Must run before setView, because createView reads detailsProvided and the model.
        final DownloadDetails model = extractPassedData();

        // Clearing animateFirst means finish() never reads rootView, which is still null at this
        // point.
        if (model.isInviteOnly() && !GuideAccessManager.get().currentUserHasAccess(model.getId().intValue())) {
            animateFirst = false;
            finish();
            return;
        }

        setView(model);

        cardView = findViewById(R.id.downloadDetailsCard);

        // Sets the card's height to the download_details_view_width dimension. If that resource is
        // missing for the current configuration, the catch leaves the height from the layout.
        try {
            int width = getResources().getDimensionPixelSize(R.dimen.download_details_view_width);
            cardView.getLayoutParams().height = width;
            cardView.requestLayout();
        } catch (Resources.NotFoundException ex) {
        }

        // The map needs its own lifecycle calls: onCreate here with the saved state, then
        // onResume, onPause and onDestroy below.
        locationMapView = findViewById(R.id.locationmap);
        locationMapView.initialize(this);
        locationMapView.onCreate(savedInstanceState);

        mapFrame = findViewById(R.id.mapFrame);

        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewMore = findViewById(R.id.viewMore);
        descriptionView = findViewById(R.id.details_description);
        scrollView = findViewById(R.id.scrollView);

        setMapViewVisibility();

        viewMore.setTargetView(descriptionView);
        viewMore.setScrollView(scrollView);

        // The view-more scroll is offset by the medium padding plus the toolbar height; with, say,
        // 16 px and 56 px it is 72 px.
        int defaultScrollPadding = getResources().getDimensionPixelSize(R.dimen.base_v_padding_medium);
        int toolbarPadding = getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        viewMore.setScrollPadding(defaultScrollPadding + toolbarPadding);

        rootView = findViewById(R.id.rootView);

        downloadDetailsView = rootView.findViewById(R.id.downloadDetailsView);
        // The view reads this flag when the guide is reported as not existing, to decide whether
        // to show the passphrase dialog first.
        downloadDetailsView.setShouldDisplayPassphraseRequiredDialog(shouldDisplayPassphraseRequiredDialog);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // The dim background fades in only after the window's own enter transition has completed.
        animateRootView(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, which returns before locationMapView
        // is assigned.
        if (locationMapView != null) {
            locationMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Besides the fields, the model is posted sticky again so that a recreated activity's
        // extractDownloadDetails finds it and sets detailsProvided.
        outState.putLong(GUIDE_ID, guideId);
        outState.putString(REDEEM_CODE, code);
        outState.putString(PARAM_LAUNCH_URI, launchString);
        outState.putString(DOWNLOAD_CONTEXT, downloadContext);
        outState.putString(CATEGORY, category);
        outState.putString(METHOD_TYPE, methodType);
        outState.putString(URI, uri);
        outState.putBoolean(START_GONE, startGone);
        outState.putBoolean(SHOULD_DISPLAY_PASSPHRASE_REQUIRED_DIALOG, shouldDisplayPassphraseRequiredDialog);
        EventBus.getDefault().postSticky(downloadDetails);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onStart, so these values replace the ones read from the intent in
        // onCreate, but only after the views were built.
        super.onRestoreInstanceState(savedInstanceState);
        guideId = savedInstanceState.getLong(GUIDE_ID);
        code = savedInstanceState.getString(REDEEM_CODE);
        launchString = savedInstanceState.getString(PARAM_LAUNCH_URI);
        downloadContext = savedInstanceState.getString(DOWNLOAD_CONTEXT);
        category = savedInstanceState.getString(CATEGORY);
        methodType = savedInstanceState.getString(METHOD_TYPE);
        uri = savedInstanceState.getString(URI);
        startGone = savedInstanceState.getBoolean(START_GONE);
        shouldDisplayPassphraseRequiredDialog = savedInstanceState.getBoolean(SHOULD_DISPLAY_PASSPHRASE_REQUIRED_DIALOG);
    }

    private DownloadDetails extractPassedData() {
        // The extras are read first, because extractDownloadDetails writes guideId, code and
        // launchString into the model.
        extractIntentExtras();
        return extractDownloadDetails();
    }

    private void extractIntentExtras() {
        if (getIntent() != null) {
            guideId = getIntent().getIntExtra(GUIDE_ID, -1);
            launchString = getIntent().getStringExtra(PARAM_LAUNCH_URI);
            code = getIntent().getStringExtra(REDEEM_CODE);
            downloadContext = getIntent().getStringExtra(DOWNLOAD_CONTEXT);
            category = getIntent().getStringExtra(CATEGORY);
            methodType = getIntent().getStringExtra(METHOD_TYPE);
            uri = getIntent().getStringExtra(URI);
            startGone = getIntent().getBooleanExtra(START_GONE, false);
            shouldDisplayPassphraseRequiredDialog = getIntent().getBooleanExtra(SHOULD_DISPLAY_PASSPHRASE_REQUIRED_DIALOG, true);
            autoDownload = getIntent().getBooleanExtra(AUTO_DOWNLOAD, false);
        }
    }

    private DownloadDetails extractDownloadDetails() {
        // Removing the sticky event consumes it, so a later instance of this activity does not
        // pick up the same model.
        downloadDetails = EventBus.getDefault().removeStickyEvent(DownloadDetails.class);

        if (downloadDetails != null) {
            detailsProvided = true;
            guideId = downloadDetails.getId();
        } else {
            detailsProvided = false;
            downloadDetails = new DownloadDetails();
        }

        // ownerId is -1 when the model has no owner.
        ownerId = (downloadDetails != null && downloadDetails.getOwnerId() != null) ?
            downloadDetails.getOwnerId() : -1;

        // Writes the id, code and launch string into the model. A sticky model's code is replaced
        // by the extra, which is null when the intent had none.
        downloadDetails.setId(guideId);
        downloadDetails.setCode(code);
        downloadDetails.setLaunchUri(launchString);

        return downloadDetails;
    }

    private void setView(DownloadDetails model) {
        setContentView(createView(model));
    }

    private View inflate(DownloadDetailsContext context, LayoutInflater inflater, ViewGroup root, int layoutId) {
        // Inflating with the wrapped inflater lets the inflated views receive a
        // DownloadDetailsContext. DownloadDetailsHeaderView and DownloadDetailsView cast their
        // context to that type.
        final LayoutInflater wrappedLayoutInflater = context.wrap(inflater);
        LayoutInterceptor.apply(wrappedLayoutInflater);
        // attachToRoot is false, so the decor view only supplies layout params; setContentView
        // adds the view.
        return wrappedLayoutInflater.inflate(layoutId, root, false);
    }

    private View createView(DownloadDetails model) {
        return inflate(new DownloadDetailsContext(context, model, detailsProvided),
            getLayoutInflater(),
            (ViewGroup) getWindow().getDecorView(),
            R.layout.activity_download_details);
    }

    @Override
    public void finish() {
        // The first finish with a visible root plays the exit fade, and the fade's end calls
        // finish again, which now falls through to super.finish.
        if (animateFirst && rootView.getVisibility() == View.VISIBLE) {
            animateFirst = false;
            animateFinish();
        } else {
            super.finish();
        }
    }

    /**
     * Clearing the flag makes finish skip the exit fade.
     */
    public void finishNoAnimation() {
        animateFirst = false;
        finish();
    }

    private void animateRootView(boolean enter) {
        // The color is blended by ArgbEvaluator between the dim color and the same color at alpha
        // 0, over 500 ms. Entering goes transparent to dim; leaving goes dim to transparent.
        final int color = ContextCompat.getColor(this, R.color.background_dim_color);
        final int transparentColor = ColorUtil.applyAlpha(color, 0);

        final int startColor = enter ? transparentColor : color;
        final int endColor = enter ? color : transparentColor;

        ValueAnimator valueAnimator = ObjectAnimator.ofObject(
            new ArgbEvaluator(),
            startColor,
            endColor);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rootView.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });

        if (!enter) {
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets the slide-out transition, then calls finish, which goes to super.finish
                    // because animateFirst is already false.
                    overridePendingTransition(0, R.anim.slide_out_to_bottom);
                    finish();
                }
            });
        }

        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(AnimatorUtil.createPathInterpolator());
        valueAnimator.start();
    }

    private void animateFinish() {
        // The map is hidden before the background fade starts.
        locationMapView.hideLocationViewCompat();
        animateRootView(false);
    }

    private void setMapViewVisibility() {
        mapFrame.setVisibility(locationMapView.isEmptyLocationView() ? View.GONE : View.VISIBLE);
    }
}
