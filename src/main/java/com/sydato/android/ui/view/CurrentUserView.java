/*
 * Shows GlobalsUtil.CURRENT_USER as text and background, reading it at creation and again whenever
 * a CurrentUserUpdatedEvent arrives. The view registers with the default EventBus only while
 * attached, so a detached view gets no events and is not held by the bus. Clicks branch on the
 * same current user.
 */
package com.sydato.android.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.app.activity.registration.LoginActivity;
import com.sydato.android.feature.user.profile.UserProfileActivity;
import com.sydato.android.messaging.event.CurrentUserUpdatedEvent;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user's avatar: their initials in a circle, or an empty ring when signed out.
 * It follows sign-in and sign-out while attached. A tap opens the user's profile, or the sign-in
 * screen when signed out.
 */
public class CurrentUserView extends AppCompatTextView implements View.OnClickListener {

    public CurrentUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.navbar_text_main));
        setOnClickListener(this);
        // Draws the current state at once, since no event may arrive before the view is shown.
        update();
    }

    @Override
    public void onClick(View view) {
        if (GlobalsUtil.CURRENT_USER == null) {
            LoginActivity.start(getContext(), "home_avatar");
        } else {
            UserProfileActivity.start(getContext());
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, where view updates must happen.
     */
    public void onEventMainThread(CurrentUserUpdatedEvent event) {
        update();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void update() {
        User user = GlobalsUtil.CURRENT_USER;
        if (user == null) {
            setText("");
            setBackgroundResource(R.drawable.ic_avatar_signed_out);
        } else {
            // For example, first name "ada" and last name "lovelace" show AL. An empty or null
            // name adds nothing, so a user with only a last name shows a single letter.
            setText(initial(user.getFirstName()) + initial(user.getLastName()));
            setBackgroundResource(R.drawable.avatar_bgd);
        }
    }

    private static String initial(String name) {
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase();
    }
}
