/*
 * Shows an invite screen for the guide found under the app's standalone product identifier string.
 * The screen closes itself when a CloseGuideInviteEvent arrives on the main thread while it is
 * resumed.
 */
package com.sydato.android.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.attendance.event.CloseGuideInviteEvent;
import com.sydato.android.attendance.ui.AppInviteView;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideSet;

import de.greenrobot.event.EventBus;

public class AppInviteActivity extends ObservableActivity{
    @BindView(R.id.inviteView) AppInviteView view;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppInviteActivity.class));
    }

    /**
     * The id argument is not put in the Intent, so the result matches what start launches.
     */
    public static Intent createIntent(Context context, int id) {
        return new Intent(context, AppInviteActivity.class);
    }

    public void onEventMainThread(CloseGuideInviteEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_app_invite);
        ButterKnife.bind(this);

        String productIdentifier = getResources().getString(R.string.standalone_product_identifier);
        Guide guide = GuideSet.get().get(productIdentifier);

        // When no guide matches the identifier, the view gets no details and no initial state.
        if(guide != null) {
            view.setGuideDetails(guide.toGuideDetails());
            view.setInitialState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so close events posted while paused do
        // not finish this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
