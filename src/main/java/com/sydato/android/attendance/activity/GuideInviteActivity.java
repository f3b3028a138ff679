/*
 * Shows an invite card for one guide. The guide's details come either from a Bundle packed into
 * the launching Intent or, when none was packed, from a guide already downloaded on the device and
 * found by id. The createIntent overloads write extras under the key constants. onCreate reads the
 * download method, category and code into the GuideInviteView, then chooses the details source by
 * whether the details key is present. Either path gives the view its details and a guidebook URL
 * before setInitialState runs. A CloseGuideInviteEvent received while resumed finishes the screen.
 */
package com.sydato.android.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.attendance.event.CloseGuideInviteEvent;
import com.sydato.android.attendance.ui.GuideInviteView;
import com.sydato.android.attendance.util.GuideDetailsBundler;
import com.sydato.android.controller.urilauncher.GuideUri;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.util.GuideSet;

import de.greenrobot.event.EventBus;

public class GuideInviteActivity extends ObservableActivity {
    private static final String BUNDLE_KEY = "guideDetails";
    private static final String DOWNLOAD_METHOD_KEY = "downloadMethod";
    private static final String CATEGORY_KEY = "category";
    private static final String GUIDE_ID_KEY = "guideId";
    private static final String GB_URL_KEY = "gbUrl";
    private static final String CODE_KEY = "code";
    private static final String METHOD_TYPE = "methodType";

    @BindView(R.id.inviteView) GuideInviteView view;
    @BindView(R.id.inviteCard) CardView cardView;

    private final GuideSet guideSet = GuideSet.get();

    private String downloadMethod;
    private String category;
    private String methodType;

    public static void start(Context context, GuideDetails guideDetails, String downloadMethod, String category, String methodType) {
        context.startActivity(createIntent(context, guideDetails, downloadMethod, category, methodType));
    }

    public static void start(Context context, String code, GuideDetails guideDetails, String downloadMethod, String methodType) {
        context.startActivity(createIntent(context, code, guideDetails, downloadMethod, methodType));
    }

    /**
     * This overload carries a code but no category, so the view receives a null category when
     * launched this way.
     */
    public static Intent createIntent(Context context, String code, GuideDetails guideDetails, String downloadMethod, String methodType) {
        Intent intent = new Intent(context, GuideInviteActivity.class);

        intent.putExtra(BUNDLE_KEY, new GuideDetailsBundler().toBundle(guideDetails));
        intent.putExtra(DOWNLOAD_METHOD_KEY, downloadMethod);
        intent.putExtra(CODE_KEY, code);
        intent.putExtra(METHOD_TYPE, methodType);

        return intent;
    }

    /**
     * This overload carries a category but no code, so the code read in extractIntentExtras is
     * null.
     */
    public static Intent createIntent(Context context, GuideDetails guideDetails, String downloadMethod, String category, String methodType) {
        Intent intent = new Intent(context, GuideInviteActivity.class);

        intent.putExtra(BUNDLE_KEY, new GuideDetailsBundler().toBundle(guideDetails));
        intent.putExtra(DOWNLOAD_METHOD_KEY, downloadMethod);
        intent.putExtra(CATEGORY_KEY, category);
        intent.putExtra(METHOD_TYPE, methodType);

        return intent;
    }

    /**
     * Only the guide id and URL are put here, not details, so onCreate takes the fetchGuideDetails
     * path and the guide must already be downloaded.
     */
    public static Intent createIntent(Context context, GuideUri guideUri, String downloadMethod, String category, String methodType) {
        Intent intent = new Intent(context, GuideInviteActivity.class);

        intent.putExtra(GUIDE_ID_KEY, guideUri.guideId);
        intent.putExtra(GB_URL_KEY, guideUri.guideUri);
        intent.putExtra(DOWNLOAD_METHOD_KEY, downloadMethod);
        intent.putExtra(CATEGORY_KEY, category);
        intent.putExtra(METHOD_TYPE, methodType);

        return intent;
    }

    public void onEventMainThread(CloseGuideInviteEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_guide_invite);
        ButterKnife.bind(this);

        // The card's height is set to the width dimension. If that dimension is absent from the
        // resources, the card keeps the height from its layout.
        try {
            int width = getResources().getDimensionPixelSize(R.dimen.download_details_view_width);
            cardView.getLayoutParams().height = width;
            cardView.requestLayout();
        } catch (Resources.NotFoundException notFound) {}


        // Extras reach the view before details are set, so setInitialState below runs with the
        // method, category and code already in place.
        extractIntentExtras();

        // The path depends on whether the key is present, even when its Bundle value is null.
        if (hasBundledGuideDetails()) {
            extractGuideDetails();
        } else {
            fetchGuideDetails();
        }
    }

    private void setDetails(GuideDetails details) {
        view.setGuideDetails(details);
    }

    private void setGbUrl(String gbUrl) {
        view.setGbUrl(gbUrl);
    }

    private void setDownloadMethod(String method) {
        view.setDownloadMethod(method);
    }

    private void setCategory(String category) {
        view.setCategory(category);
    }

    private void setCode(String code) {
        view.setCode(code);
    }

    private void extractIntentExtras() {
        Intent intent = getIntent();

        setDownloadMethod(intent.getStringExtra(DOWNLOAD_METHOD_KEY));
        setCategory(intent.getStringExtra(CATEGORY_KEY));
        setCode(intent.getStringExtra(CODE_KEY));
    }

    private void extractGuideDetails() {
        Intent intent = getIntent();
        Bundle detailsBundle = intent.getBundleExtra(BUNDLE_KEY);

        // If the key is present but its Bundle is null, the view is left with no details and
        // setInitialState is never called.
        if (detailsBundle != null) {
            GuideDetails details = new GuideDetailsBundler().fromBundle(detailsBundle);
            setDetails(details);
            setGbUrl("guidebook://guide/" + details.getId() + "/");
            setInitialState();
        }
    }

    private void fetchGuideDetails() {
        Intent intent = getIntent();

        // -1 marks a missing id extra, so a guide whose id is really -1 is treated as absent.
        int guideId = intent.getIntExtra(GUIDE_ID_KEY, -1);
        String gbUrl = intent.getStringExtra(GB_URL_KEY);

        if (guideId == -1) {
            throw new RuntimeException("No guide ID provided in intent!");
        }

        if (TextUtils.isEmpty(gbUrl)) {
            throw new RuntimeException("No GBURL provided in intent!");
        }

        // Each failed check throws, so onCreate crashes instead of showing an empty card.
        if (isGuideDownloaded(guideId)) {
            fetchGuideDetailsDownloaded(guideId, gbUrl);
        } else {
            throw new RuntimeException("No guide details provided and guide specified isn't downloaded!");
        }
    }

    private boolean isGuideDownloaded(int guideId) {
        return guideSet.getDownloadedWithId(guideId) != null;
    }

    private void fetchGuideDetailsDownloaded(int guideId, String gbUrl) {
        // The guide is looked up a second time after isGuideDownloaded, and the lookup must again
        // return non-null here.
        setDetails(guideSet.getDownloadedWithId(guideId).toGuideDetails());
        setGbUrl(gbUrl);
        setInitialState();
    }

    private boolean hasBundledGuideDetails() {
        return getIntent().hasExtra(BUNDLE_KEY);
    }

    private void setInitialState() {
        view.setInitialState();
    }
}
