/*
 * Body of the details card: header, description, venue, map, download button, and the loading and
 * error states. When attached, it either shows the model passed in through DownloadDetailsContext
 * or fetches the guide through GuideDetailsInteractor, which reports back through this view's
 * Listener methods. Invite-only guides the user cannot open, a missing guide and a required login
 * finish the activity, and the first two also open another screen.
 */
package com.sydato.android.app.activity.discovery.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sydato.android.R;
import com.sydato.android.attendance.activity.GuideInviteActivity;
import com.sydato.android.attendance.ui.LoginRequiredDialogBuilder;
import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.home.GuideApi;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.home.passphrase.EnterPassphraseActivity;
import com.sydato.android.home.util.GuideDetailsInteractor;
import com.sydato.android.home.view.PreviewRateLimitDialogBuilder;
import com.sydato.android.mapview.LocationViewCompat;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.Venue;
import com.sydato.android.network.GuideDownloadAdapter;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.GoogleMapsUtil;

public class DownloadDetailsView extends LinearLayout implements View.OnClickListener, GuideDetailsInteractor.Listener {
    /**
     * Optional listener; when set, it receives the converted details after each fetch.
     */
    private GuideDownloadAdapter.InfoListener extraGuideInfoListener;

    private DownloadDetailsHeaderView header;
    private DownloadDescriptionView description;
    private DownloadLocationView locationView;
    private LocationViewCompat locationMapView;
    private DownloadButton downloadButton;
    private View loadingView;
    private View progressView;
    private View errorMessage;

    private final DownloadDetailsContext detailsContext;
    private final Context baseContext;
    private final DownloadDetailsActivity activity;
    private boolean shouldDisplayPassphraseRequiredDialog = true;

    private DownloadDetails downloadDetails;

    public DownloadDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflation context must be a DownloadDetailsContext whose base context is the
        // DownloadDetailsActivity; any other context makes these casts throw.
        this.detailsContext = (DownloadDetailsContext) context;
        this.baseContext = detailsContext.getBaseContext();
        this.activity = (DownloadDetailsActivity) baseContext;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        downloadDetails = detailsContext.getDownloadDetails();

        // Without a provided model the loading view stays up until an interactor callback arrives.
        if (!detailsContext.wasDetailsProvided()) {
            requestGuideInfo();
        } else {
            final GuideDetails guideDetails = detailsContext.getDownloadDetails();
            // Access is granted when the guide is not invite-only or the current user has access
            // to it.
            final boolean hasAccess =
                    !guideDetails.isInviteOnly() || GuideAccessManager.get().currentUserHasAccess(guideDetails.getId().intValue());

            if (!hasAccess) {
                startInviteActivity(detailsContext.getDownloadDetails());
            } else {
                toggleLoadingView(false);
                locationMapView.setVisibility(View.VISIBLE);
                update(guideDetails);
            }
        }

        // This runs right after the branch above, even while a fetch is still pending.
        if (activity.shouldAutoDownload()) {
            downloadButton.download();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Tapping the map or the location row opens the native map.
        if (viewId == R.id.locationmap || viewId == R.id.details_location) {
            handleMapClick();
        }
    }

    public void setShouldDisplayPassphraseRequiredDialog(boolean shouldDisplayPassphraseRequiredDialog) {
        this.shouldDisplayPassphraseRequiredDialog = shouldDisplayPassphraseRequiredDialog;
    }

    public void setExtraGuideInfoListener(GuideDownloadAdapter.InfoListener guideInfoListener) {
        this.extraGuideInfoListener = guideInfoListener;
    }

    private void bindView() {
        header = findViewById(R.id.details_header);
        description = findViewById(R.id.details_description);
        locationView = findViewById(R.id.details_location);
        locationView.setOnClickListener(this);
        locationMapView = findViewById(R.id.locationmap);
        locationMapView.setOnClickListener(this);
        downloadButton = findViewById(R.id.downloadButtonView);
        loadingView = findViewById(R.id.loading_view);
        progressView = findViewById(R.id.progress_view);
        errorMessage = findViewById(R.id.error_message);
    }

    private void update(GuideDetails guideDetails) {
        header.update(guideDetails);

        description.update(guideDetails.getDescriptionHtml());
        // The description is hidden when its HTML is empty. With no venue, the location text is
        // empty and the map location is left unset.
        description.setVisibility(TextUtils.isEmpty(guideDetails.getDescriptionHtml()) ? GONE : VISIBLE);

        final Venue venue = guideDetails.getVenue();
        locationView.update(venue == null ? "" : guideDetails.getVenue().getNameOrDisplayString());

        if (venue != null) {
            locationMapView.setLocation(venue.latitude, venue.longitude);
        }

        downloadButton.update();
    }

    /**
     * progressView is made visible in both cases; only showErrorMessage hides it.
     */
    private void toggleLoadingView(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
        progressView.setVisibility(VISIBLE);
    }

    private void showErrorMessage() {
        errorMessage.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
    }

    private void requestGuideInfo() {
        // An empty code means fetching by id, cast to int; otherwise the code is redeemed. For
        // example, an intent with only id 42 leads to getGuideDetails(42).
        final String code = detailsContext.getCode();
        final long id = detailsContext.getId();

        GuideDetailsInteractor interactor = new GuideDetailsInteractor(RetrofitProvider.newBuilderApi(GuideApi.class), this);

        if (TextUtils.isEmpty(code)) {
            interactor.getGuideDetails((int) id);
        } else {
            interactor.redeemGuide(code);
        }
    }

    @Override
    public void onGuideDetailsFetched(HomeGuide guide) {
        final GuideDetails guideDetails = HomeGuideFactory.toGuideDetails(guide);

        if (extraGuideInfoListener != null) {
            extraGuideInfoListener.onRetrieveInfo(guideDetails);
        }

        toggleLoadingView(false);
        locationMapView.setVisibility(View.VISIBLE);
        // The fetched details are merged into the shared model with transferFrom, and the returned
        // model is displayed; map clicks use this same model.
        update(downloadDetails.transferFrom(guideDetails));
    }

    @Override
    public void onStartInviteFlow(HomeGuide guide) {
        // If the user has no access, the invite screen opens; otherwise the guide is handled like
        // a normal fetch.
        if (!GuideAccessManager.get().currentUserHasAccess(guide.getId())) {
            startInviteActivity(HomeGuideFactory.toGuideDetails(guide));
        } else {
            onGuideDetailsFetched(guide);
        }
    }

    @Override
    public void onInvalidRedeemCode() {
        showErrorMessage();
    }

    @Override
    public void onLoginRequired() {
        // Shows the login dialog, then finishes the activity.
        new LoginRequiredDialogBuilder(getContext()).show();
        activity.finish();
    }

    @Override
    public void onUnknownError() {
        showErrorMessage();
    }

    @Override
    public void onNetworkError() {
        showErrorMessage();
    }

    @Override
    public void onRateLimitedError() {
        showRateLimitDialog();
    }

    @Override
    public void onGuideDoesNotExist() {
        // An unknown guide leads to passphrase entry, after a dialog when the activity allowed
        // one.
        showNeedRedeemDialog();
    }

    private void handleClose() {
        activity.finish();
    }

    private void handleMapClick() {
        // Hands the shared model to GoogleMapsUtil to open the native map.
        GoogleMapsUtil.startNativeMap(activity, downloadDetails);
    }

    private void showNeedRedeemDialog() {
        if (shouldDisplayPassphraseRequiredDialog) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.PASSPHRASE_REQUIRED)
                    .setMessage(R.string.PASSPHRASE_DESCRIPTION)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startRedeemMode();
                        }
                    })
                    .show();
        } else {
            startRedeemMode();
        }
    }

    private void startRedeemMode() {
        // Opens passphrase entry and finishes this activity so it does not stay underneath.
        EnterPassphraseActivity.start(getContext(), false, "link", "");
        activity.finish();
    }

    private void showRateLimitDialog() {
        new PreviewRateLimitDialogBuilder(getContext()).show();
    }

    private void startInviteActivity(GuideDetails guideDetails) {
        // Finishes this activity first, then opens the invite screen. With a code it passes
        // "code"; otherwise it passes the strings from the activity's launch intent, which are
        // null when missing.
        activity.finish();

        final Intent intent;
        if (!TextUtils.isEmpty(downloadDetails.getCode())) {
            intent = GuideInviteActivity.createIntent(getContext(), downloadDetails.getCode(), guideDetails, "code", "");
        } else {
            final Intent activityIntent = activity.getIntent();

            String downloadContext = null;
            String category = null;
            String methodType = null;

            if (activityIntent != null) {
                downloadContext = activityIntent.getStringExtra(DownloadDetailsActivity.DOWNLOAD_CONTEXT);
                category = activityIntent.getStringExtra(DownloadDetailsActivity.CATEGORY);
                methodType = activityIntent.getStringExtra(DownloadDetailsActivity.METHOD_TYPE);
            }

            intent = GuideInviteActivity.createIntent(getContext(), guideDetails, downloadContext, category, methodType);
        }

        activity.startActivity(intent);
    }
}
