/*
 * A home feed card that only offers login; the bound item is ignored.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydato.android.app.activity.registration.LoginActivity;
import com.sydato.android.home.feed.model.LoginItem;

public class LoginCard extends HomeCard<LoginItem> {

    public LoginCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation finishes, because the login button lookup needs the
        // inflated child views to exist.
        ButterKnife.bind(this);
    }

    @OnClick
    public void login() {
        // Opens LoginActivity with the "sign_up_card" source string.
        LoginActivity.start(getContext(), "sign_up_card");
    }

    @Override
    public void bindObject(LoginItem object) {
    }
}
