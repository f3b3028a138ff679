/*
 * Shows a card where the user types a redeem code, animates it in from full width on open and back
 * out before closing, and sends the code to a guide lookup. onCreate reads its options from the
 * intent or saved state, waits for the card's first layout, then runs startAnimation in the enter
 * direction. Close, back and some lookup results run it in the exit direction, and only the end of
 * that exit calls finish. redeemInProgress blocks double submission and animationInProgress stops
 * two animations from overlapping.
 */
package com.sydato.android.home.passphrase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.attendance.activity.GuideInviteActivity;
import com.sydato.android.attendance.ui.LoginRequiredDialogBuilder;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.home.GuideApi;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.home.util.GuideDetailsInteractor;
import com.sydato.android.home.view.PreviewRateLimitDialogBuilder;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.AnimatorUtil;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.KeyboardUtil;
import com.sydato.android.util.LayoutUtil;

public class EnterPassphraseActivity extends ObservableActivity implements TextView.OnEditorActionListener {

    /**
     * Used only in the saved-state bundle; the other three keys serve both as intent extras and
     * saved-state entries.
     */
    private static final String KEY_PASSPHRASE = "passphrase";
    private static final String KEY_SHOULD_ANIMATE = "shouldAnimate";
    private static final String KEY_DOWNLOAD_METHOD = "downloadMethod";
    private static final String KEY_METHOD_TYPE = "methodType";

    @BindView(R.id.activity_enter_passphrase)
    NestedScrollView container;
    @BindView(R.id.card)
    FrameLayout card;
    @BindView(R.id.cardOverlay)
    View cardOverlay;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.submit)
    ComponentButton submit;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.passphrase)
    AppCompatEditText passphrase;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.fakeActionStrip)
    FakeHomeActionStripView fakeActionStrip;

    /**
     * Read from the intent on a fresh start, where it defaults to true when the extra is absent.
     */
    private boolean shouldAnimate;
    /**
     * Set when startAnimation begins and cleared when its set ends; while true any further
     * startAnimation call is dropped, so a close tapped during the enter animation does nothing.
     */
    private boolean animationInProgress = false;
    /**
     * Cleared by the failure and login callbacks but not by the success or invite callbacks, so
     * once a guide opens this screen takes no further submits while it exits.
     */
    private boolean redeemInProgress = false;
    /**
     * Never empty after onCreate: a missing or empty value becomes "code".
     */
    private String downloadMethod;
    private String methodType;

    /**
     * Passes no download method, so onCreate falls back to "code".
     */
    public static void start(Context context, boolean shouldAnimate) {
        start(context, shouldAnimate, null, null);
    }

    public static void start(Context context, boolean shouldAnimate, String downloadMethod, String methodType) {
        Intent intent = new Intent(context, EnterPassphraseActivity.class);
        intent.putExtra(KEY_SHOULD_ANIMATE, shouldAnimate);
        // Empty strings are not stored, so they read back as null and end up as the same "code"
        // default.
        if (!TextUtils.isEmpty(downloadMethod)) {
            intent.putExtra(KEY_DOWNLOAD_METHOD, downloadMethod);
        }
        if (!TextUtils.isEmpty(methodType)) {
            intent.putExtra(KEY_METHOD_TYPE, methodType);
        }
        context.startActivity(intent);
    }

    /**
     * onCreate prefers these values over the intent when the bundle is non-null, and a restored
     * instance skips the animated entry.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PASSPHRASE, passphrase.getText().toString());
        outState.putBoolean(KEY_SHOULD_ANIMATE, shouldAnimate);
        outState.putString(KEY_DOWNLOAD_METHOD, downloadMethod);
        outState.putString(KEY_METHOD_TYPE, methodType);
    }

    @Override
    public void onBackPressed() {
        onCloseClicked();
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        KeyboardUtil.hideKeyboard(this, passphrase);

        // The exit animation assumes an unscrolled container, so a scrolled one is first animated
        // back to scrollY 0 and the exit starts in that animator's end callback.
        if (container.getScrollY() == 0) {
            startExitAnimation();
        } else {
            ObjectAnimator snapToTop = AnimatorUtil.createAnimator(container, "scrollY", 300, 0, container.getScrollY(), 0);
            snapToTop.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    startExitAnimation();
                }

            });
            snapToTop.start();
        }
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // A second tap while a lookup is pending is ignored.
        if (redeemInProgress) {
            return;
        }

        // Empty input only shows a snackbar; no request is sent and the flag stays false.
        if (passphrase.getText().length() == 0) {
            Snackbar.make(container, R.string.PASSPHRASE_EMPTY, Snackbar.LENGTH_SHORT).show();
            return;
        }

        redeemInProgress = true;

        loading.setVisibility(View.VISIBLE);

        // Captured as final so the callbacks can pass the same code on to the next screen.
        final String code = passphrase.getText().toString();

        // A new interactor is built per submit; each callback hides the progress bar.
        GuideDetailsInteractor guideDetailsInteractor = new GuideDetailsInteractor(RetrofitProvider.newBuilderApi(GuideApi.class), new GuideDetailsInteractor.Listener() {
            @Override
            public void onGuideDetailsFetched(HomeGuide guide) {
                loading.setVisibility(View.INVISIBLE);
                startExitAnimation();
                Intent intent = DownloadDetailsActivity.makeIntent(code, EnterPassphraseActivity.this, HomeGuideFactory.toGuideDetails(guide), downloadMethod, methodType, true);
                Bundle options = ActivityOptionsCompat
                    .makeCustomAnimation(EnterPassphraseActivity.this, R.anim.slide_in_from_bottom, 0)
                    .toBundle();
                ActivityCompat.startActivity(EnterPassphraseActivity.this, intent, options);
            }

            @Override
            public void onStartInviteFlow(HomeGuide guide) {
                loading.setVisibility(View.INVISIBLE);
                startExitAnimation();
                GuideInviteActivity.start(EnterPassphraseActivity.this, code, HomeGuideFactory.toGuideDetails(guide),
                    downloadMethod, methodType);
            }

            // The card exits after showing the login dialog, unlike the other failures below,
            // which leave the card open for another try.
            @Override
            public void onLoginRequired() {
                redeemInProgress = false;
                new LoginRequiredDialogBuilder(EnterPassphraseActivity.this).show();
                loading.setVisibility(View.INVISIBLE);
                startExitAnimation();
            }

            @Override
            public void onUnknownError() {
                redeemInProgress = false;
                loading.setVisibility(View.INVISIBLE);
                Snackbar.make(container, R.string.ENTER_PASSPHRASE_UNKNOWN_ERROR, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onNetworkError() {
                redeemInProgress = false;
                loading.setVisibility(View.INVISIBLE);
                Snackbar.make(container, R.string.ENTER_PASSPHRASE_NO_INTERNET, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onInvalidRedeemCode() {
                redeemInProgress = false;
                loading.setVisibility(View.INVISIBLE);
                Snackbar.make(container, R.string.PASSPHRASE_INVALID, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onRateLimitedError() {
                redeemInProgress = false;
                loading.setVisibility(View.INVISIBLE);
                new PreviewRateLimitDialogBuilder(EnterPassphraseActivity.this).show();
            }

            @Override
            public void onGuideDoesNotExist() {
                onInvalidRedeemCode();
            }

        });
        guideDetailsInteractor.redeemGuide(passphrase.getText().toString());
    }

    @Override
    public void finish() {
        // onCreate suppresses the system opening transition the same way, since the card animation
        // already provides the visuals.
        super.finish();

        if (shouldAnimate) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any key event, as from a hardware enter key, or IME_NULL or IME_ACTION_DONE submits and
        // consumes the action; other action ids return false and keep their default handling.
        if (event != null || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            onSubmitClicked();
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            shouldAnimate = getIntent().getBooleanExtra(KEY_SHOULD_ANIMATE, true);
            downloadMethod = getIntent().getStringExtra(KEY_DOWNLOAD_METHOD);
            methodType = getIntent().getStringExtra(KEY_METHOD_TYPE);
        } else {
            // onSaveInstanceState always writes this key, so getBoolean's false default does not
            // apply here.
            shouldAnimate = savedInstanceState.getBoolean(KEY_SHOULD_ANIMATE);
            downloadMethod = savedInstanceState.getString(KEY_DOWNLOAD_METHOD);
            methodType = savedInstanceState.getString(KEY_METHOD_TYPE);
        }

        if (TextUtils.isEmpty(downloadMethod)) {
            downloadMethod = "code";
        }

        setContentView(R.layout.activity_enter_passphrase);

        ButterKnife.bind(this);

        // Views start transparent so they do not flash before the enter animation fades them to 1;
        // on a restored instance they are hidden here too and startAnimation then sets them
        // straight to 1.
        if (shouldAnimate) {
            overridePendingTransition(0, 0);

            passphrase.setAlpha(0);
            cardOverlay.setAlpha(0);
            close.setAlpha(0f);
            submit.setAlpha(0);
            message.setAlpha(0);
        }

        passphrase.setOnEditorActionListener(this);

        if (savedInstanceState != null) {
            passphrase.setText(savedInstanceState.getString(KEY_PASSPHRASE));
        }

        // The outline gives the card rounded corners of base_corner_radius for its shadow on API
        // 21 and above; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            card.setOutlineProvider(new ViewOutlineProvider() {

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            view.getResources().getDimensionPixelSize(R.dimen.base_corner_radius));
                }

            });
        }

        // Waits for layout because the enter animation reads container.getWidth(), which is 0
        // before the first layout pass.
        LayoutUtil.afterLayout(card, new LayoutUtil.LayoutListener() {

            @Override
            public void onLayout() {
                // Animated only on a fresh start with shouldAnimate set; otherwise every timing
                // value is 0 and views jump to their end state.
                startAnimation(true, savedInstanceState == null && shouldAnimate);
            }

        });
    }

    /**
     * Enter fades the card content in and shrinks the card from container width to
     * home_passphrase_card_end_width; exit plays the same animators in reverse. With animate false
     * every delay and duration is 0, so the end state applies at once.
     */
    private void startAnimation(final boolean enter, boolean animate) {
        if (animationInProgress) {
            return;
        }

        animationInProgress = true;

        // Only an animated exit gives the container fade its 400 offset; an animated enter passes
        // 0 there, while the card's own animators get 400 in either direction.
        long longDelay = (!enter && animate) ? 400 : 0;
        long shortDelay = animate ? 400 : 0;

        // For example, entering fades each view from 0 to 1 and exiting from 1 to 0.
        float startingAlpha = enter ? 0 : 1;
        float endingAlpha = enter ? 1 : 0;

        ObjectAnimator fade = AnimatorUtil.createAnimator(container, "alpha", 200, longDelay, startingAlpha, endingAlpha);
        // Entering animates the card from the container's full width down to the fixed end width;
        // exiting widens it back to the container width.
        ValueAnimator grow = AnimatorUtil.createLayoutAnimator(card, true, shortDelay, enter && animate ? 200 : 0,
                enter ? container.getWidth() : getResources().getDimensionPixelSize(R.dimen.home_passphrase_card_end_width),
                enter ? getResources().getDimensionPixelSize(R.dimen.home_passphrase_card_end_width) : container.getWidth());

        ObjectAnimator passphraseFadeIn = AnimatorUtil.createAnimator(passphrase, "alpha", shortDelay, enter && animate ? 200 : 0, startingAlpha, endingAlpha);
        ObjectAnimator overlayFadeIn = AnimatorUtil.createAnimator(cardOverlay, "alpha", shortDelay, enter && animate ? 200 : 0, startingAlpha, endingAlpha);
        ObjectAnimator closeFadeIn = AnimatorUtil.createAnimator(close, "alpha", shortDelay, enter && animate ? 200 : 0, startingAlpha, endingAlpha);
        ObjectAnimator submitFadeIn = AnimatorUtil.createAnimator(submit, "alpha", shortDelay, enter && animate ? 200 : 0, startingAlpha, endingAlpha);
        ObjectAnimator messageFadeIn = AnimatorUtil.createAnimator(message, "alpha", shortDelay, enter && animate ? 200 : 0, startingAlpha, endingAlpha);

        // Runs opposite to the card content: the strip fades out as the card appears and back in
        // as it leaves, so the card looks like it replaces the strip.
        ObjectAnimator fakeActionStripAnimator = AnimatorUtil.createAnimator(fakeActionStrip, "alpha", shortDelay, enter && animate ? 200 : 0,
                enter ? 1F : 0F, enter ? 0F : 1F);

        // Submit and message rise from one toolbar height below their place to rest when entering
        // and drop by the same amount when exiting.
        float startingTranslation = enter ? getResources().getDimensionPixelSize(R.dimen.toolbar_height) : 0;
        float endingTranslation = enter ? 0 : getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        ObjectAnimator submitStageIn = AnimatorUtil.createAnimator(submit, "translationY", shortDelay, enter && animate ? 200 : 0,
                startingTranslation, endingTranslation);
        ObjectAnimator messageSlideIn = AnimatorUtil.createAnimator(message, "translationY", shortDelay, enter && animate ? 200 : 0,
                startingTranslation, endingTranslation);

        // The window background animates between a fully transparent and an opaque navbar_bgd,
        // each frame writing the value to the decor view.
        int bgdColor = ContextCompat.getColor(this, R.color.navbar_bgd);
        int bgdTransparentColor = ColorUtil.applyAlpha(bgdColor, 0);
        ValueAnimator navbarAnimator = AnimatorUtil.createColorAnimator(shortDelay, enter && animate ? 200 : 0,
                enter ? bgdTransparentColor : bgdColor, enter ? bgdColor : bgdTransparentColor);

        final View decorView = getWindow().getDecorView();

        navbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                decorView.setBackgroundColor((int) animation.getAnimatedValue());
            }

        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // Clearing the flag first lets later startAnimation calls run; entering then shows the
            // keyboard on the input, and exiting finishes the activity.
            @Override
            public void onAnimationEnd(Animator animation) {
                animationInProgress = false;

                if (enter) {
                    KeyboardUtil.showKeyboard(EnterPassphraseActivity.this, passphrase);
                } else {
                    finish();
                }
            }

        });

        // All eleven animators start together; their staggering comes only from their own delay
        // and duration values.
        animatorSet.playTogether(navbarAnimator, fade, grow, passphraseFadeIn, overlayFadeIn, fakeActionStripAnimator,
                closeFadeIn, submitFadeIn, messageFadeIn, submitStageIn, messageSlideIn);
        animatorSet.start();
    }

    private void startExitAnimation() {
        // Follows shouldAnimate even on a restored instance, so its exit is still animated.
        startAnimation(false, shouldAnimate);
    }

}
