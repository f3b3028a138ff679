/*
 * Shows the signed-in user's profile in a paged container, picks the start page from an intent
 * extra, and offers search and settings in the toolbar. Static helpers build the launch intents.
 * The notification variant also marks the launch as push-started, may carry a URL extra and adds
 * FLAG_ACTIVITY_NEW_TASK. onCreate inflates the layout and applies the page. onResume fills the
 * view from GlobalsUtil.CURRENT_USER, finishing when there is none, and hands any URL extra to
 * GbUrlLauncher once.
 */
package com.sydato.android.feature.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.feature.messaging.activity.MessageSearchActivity;
import com.sydato.android.feature.user.profile.edit_settings.EditSettingsActivity;
import com.sydato.android.feature.user.profile.ui.ProfileAvatarContainerView;
import com.sydato.android.feature.user.profile.ui.UserProfileContainerView;
import com.sydato.android.feature.user.search.UserProfileConnectionsSearchActivity;
import com.sydato.android.util.ActionBarUtil;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.MenuUtil;
import com.sydato.android.util.push.GbUrlLauncher;

@SuppressWarnings({"ResourceType", "deprecation"})
public class UserProfileActivity extends ObservableActivity {

    public static final String GB_URL = "gbUrl";
    public static final String PAGE_SELECTION = "pageSelection";
    // Converted to pixels in onCreate and applied as the right margin of the name in the app bar.
    public static final int PROFILE_NAME_MARGIN_RIGHT_DP = 96;

    private UserProfileContainerView containerView;
    private ProfileAvatarContainerView appBar;

    // Static, so it is shared by all instances. onResume sets it only when a user exists and the
    // intent has extras: true if the URL extra is still present, false otherwise.
    public static boolean REDIRECTED = false;

    // No page given means page 0.
    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int pageSelection) {
        context.startActivity(getIntent(context, pageSelection));
    }

    public static Intent getIntent(Context context) {
        return getIntent(context, 0);
    }

    public static Intent getIntent(Context context, int pageSelection) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(PAGE_SELECTION, pageSelection);

        return intent;
    }

    public static Intent getIntentForNotification(Context context, int pageSelection) {
        return getIntentForNotification(context, pageSelection, null);
    }

    // A null or empty URL adds no extra, so onResume launches nothing. FLAG_ACTIVITY_NEW_TASK
    // allows the intent to be started from a context that is not an activity.
    public static Intent getIntentForNotification(Context context, int pageSelection, String gbUrl) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(PAGE_SELECTION, pageSelection);

        if (!TextUtils.isEmpty(gbUrl)) {
            intent.putExtra(GB_URL, gbUrl);
        }

        intent.putExtra("PushNotificationLaunched", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int iconRes;

        // Order values 0 and 10 place search before settings; both always show as icons.
        MenuItem searchOption = menu.add(0, R.id.search, 0, R.string.SEARCH_HINT)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        iconRes = R.drawable.ic_actionbar_search_light;
        // A bright overlay color gets the dark icon and any other color the light one, so the icon
        // keeps its contrast; the same test chooses the settings and back icons.
        if (ColorUtil.isBright(getResources().getColor(R.color.cover_overlay_bgd))) {
            iconRes = R.drawable.ic_actionbar_search_dark;
        }
        MenuUtil.setIcon(this, searchOption, iconRes);

        MenuItem settingsOption = menu.add(0, R.id.settings, 10, R.string.MENU_SETTINGS)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        iconRes = R.drawable.ic_actionbar_gear_light;
        if (ColorUtil.isBright(getResources().getColor(R.color.cover_overlay_bgd))) {
            iconRes = R.drawable.ic_actionbar_gear_dark;
        }
        MenuUtil.setIcon(this, settingsOption, iconRes);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Home and settings both call updateAlertsReadState before leaving the screen; search does
        // not.
        switch (item.getItemId()) {
            case android.R.id.home:
                containerView.updateAlertsReadState();
                finish();
                break;
            case R.id.settings:
                containerView.updateAlertsReadState();
                EditSettingsActivity.start(this);
                break;
            case R.id.search:
                startSearchActivity();
                break;
            default:
                // Any other item falls through to the superclass, and its result becomes the
                // return value.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);

        // The root layout is the paged container; the menu handlers and the lifecycle methods go
        // through this reference.
        this.containerView = findViewById(R.id.rootLayout);

        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is hidden so that only the app bar's own name view shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        int resId = R.drawable.ic_actionbar_back_light;
        if (ColorUtil.isBright(getResources().getColor(R.color.cover_overlay_bgd))) {
            resId = R.drawable.ic_actionbar_back_dark;
        }

        ActionBarUtil.setBackButtonIcon(this, resId);
        appBar = findViewById(R.id.appBar);
        appBar.setNameMarginRight(DimensionUtil.dpToPx(getApplicationContext(), PROFILE_NAME_MARGIN_RIGHT_DP));

        // The page is set here, before onResume fills the container with the user's data.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey(PAGE_SELECTION)) {
            int page = extras.getInt(PAGE_SELECTION);
            this.containerView.setPage(page);
            extras.remove(PAGE_SELECTION);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // With no current user the screen closes instead of showing an empty profile.
        if (GlobalsUtil.CURRENT_USER != null) {
            this.containerView.setView(GlobalsUtil.CURRENT_USER);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Evaluated before the extra is removed, so REDIRECTED is true on the resume that
                // launches the URL and false on later resumes.
                REDIRECTED = getIntent().getExtras().containsKey(GB_URL);
                if (extras.containsKey(GB_URL)) {
                    GbUrlLauncher.launch(this, extras.getString(GB_URL));
                    // Removing the extra from the activity's intent stops the same URL from
                    // launching again on the next onResume, for example after returning from it.
                    getIntent().removeExtra(GB_URL);
                }
            }
        } else {
            finish();
        }

    }

    // Only pages 0 and 2 have a search target. On any other page, such as page 1, neither branch
    // runs and the search item does nothing.
    private void startSearchActivity() {
        int currentPage = containerView.getCurrentPage();

        // page 2 lists connections, page 0 lists messages
        if (currentPage == 2) {
            UserProfileConnectionsSearchActivity.start(this, containerView.getAllConnections());
        } else if (currentPage == 0) {
            MessageSearchActivity.start(this);
        }
    }
}
