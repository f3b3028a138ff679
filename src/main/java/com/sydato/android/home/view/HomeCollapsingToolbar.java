/*
 * Fills the home collapsing toolbar with a user avatar pinned to the top end, a notification alert
 * view anchored to it, and the action strip pinned along the bottom. Normal builds also get a
 * small logo that collapses with parallax. The avatar and alerts are active only when login is
 * enabled. Once attached inside an AppBarLayout, the toolbar adds an offset listener that fades
 * the inherited hero image as the bar collapses. In normal builds the same listener fades the
 * small logo in at the same rate. The listener is kept in a field so that detaching removes that
 * same instance.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.sydato.android.R;
import com.sydato.android.feature.alert.AnchorViewInfo;
import com.sydato.android.feature.alert.NotificationAlertView;
import com.sydato.android.ui.view.CurrentUserView;
import com.sydato.android.util.LayoutUtil;

public class HomeCollapsingToolbar extends BaseHomeCollapsingToolbar {

    public NotificationAlertView notificationAlertView;

    protected CurrentUserView currentUserView;
    protected HomeActionStripView actionStrip;

    private AppCompatImageView smallLogoView;
    private AppBarLayout.OnOffsetChangedListener heroFadeListener;


    public HomeCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        currentUserView = createAvatar(context, attrs);
        notificationAlertView = createAlertView(context, attrs);
        smallLogoView = createSmallLogoImageView();
        actionStrip = createActionStrip(context, attrs);

        // The add order sets the drawing order: the alert view draws above the action strip, and
        // the small logo, when present, draws last.
        addView(currentUserView);
        addView(actionStrip);
        addView(notificationAlertView);

        if (com.sydato.android.controller.Build.isLoginEnabled(context)) {
            // The anchor needs the avatar's laid-out position, so it is set only after the avatar
            // has had its layout.
            LayoutUtil.afterLayout(currentUserView, new LayoutUtil.LayoutListener() {
                @Override
                public void onLayout() {
                    notificationAlertView.setAnchorViewInfo(new AnchorViewInfo(AnchorViewInfo.ALIGNMENT.END, currentUserView));
                }
            });
        }

        if (isNormal()) {
            addView(smallLogoView);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (com.sydato.android.controller.Build.isLoginEnabled(getContext())) {
            // Alerts are refreshed once inflation is complete. shouldAnimateAlerts is a protected
            // hook that subclasses may override to refresh without animation.
            notificationAlertView.refresh(shouldAnimateAlerts());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only a direct AppBarLayout parent reports offsets here; with any other parent no fade
        // listener is added.
        if (this.getParent() instanceof AppBarLayout) {
            final AppBarLayout appBarLayout = (AppBarLayout) this.getParent();

            if (isNormal()) { // for normal, we show small logo while hiding hero image
                appBarLayout.addOnOffsetChangedListener(heroFadeListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        // Offsets run from 0 when expanded and go down as the bar collapses. The
                        // hero fades linearly and is held at 0 past MAX_OFFSET, while the logo's
                        // alpha mirrors it. Example: offset = -MAX_OFFSET / 2 gives a hero alpha
                        // of 0.5 and a logo alpha of 0.5.
                        hero.setAlpha(Math.max(1 + ((float)offset / MAX_OFFSET), 0));
                        smallLogoView.setAlpha(-((float)offset / MAX_OFFSET));
                    }
                });
            } else { // otherwise only the hero image fades
                appBarLayout.addOnOffsetChangedListener(heroFadeListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        hero.setAlpha(Math.max(1 + ((float)offset / MAX_OFFSET), 0));
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the instance stored at attach time; each attach creates a new one.
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).removeOnOffsetChangedListener(heroFadeListener);
        }
        super.onDetachedFromWindow();
    }

    protected boolean shouldAnimateAlerts() {
        return true;
    }

    private CurrentUserView createAvatar(Context context, AttributeSet attrs) {
        CurrentUserView avatarView = new CurrentUserView(context, attrs);

        float density = getResources().getDisplayMetrics().density;
        // 8dp of padding, truncated to whole pixels; at density 2.625 this is 21px.
        int padding = (int)(density * 8);
        avatarView.setPadding(padding, padding, padding, padding);

        avatarView.setId(R.id.homeHeaderAvatar);
        avatarView.setLayoutParams(createAvatarParams());
        avatarView.setContentDescription(getResources().getString(R.string.USER_AVATAR));

        if (!com.sydato.android.controller.Build.isLoginEnabled(context)) {
            // Without login the avatar is kept as a GONE child, so it takes no space while its id
            // and params stay in place.
            avatarView.setVisibility(GONE);
        }

        return avatarView;
    }

    private CollapsingToolbarLayout.LayoutParams createAvatarParams() {
        float density = getResources().getDisplayMetrics().density;
        int size = (int)(density * 40);
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(size, size);

        params.gravity = Gravity.TOP | Gravity.END;

        int height = getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        // The vertical margins center the avatar within the toolbar height. At density 3 the size
        // is 120px, and a 168px toolbar leaves (168 - 120) / 2 = 24px above and below.
        int marginVertical = (height - size) / 2;
        int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.toolbar_item_horizontal_margin);

        params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        // Pinned, so the avatar stays in place while the toolbar collapses.
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);

        return params;
    }

    private NotificationAlertView createAlertView(Context context, AttributeSet attrs) {
        NotificationAlertView alertView = new NotificationAlertView(context, null, R.attr.notificationAlertViewStyle);
        alertView.setLayoutParams(createAlertViewParams());
        alertView.setClipChildren(false);

        return  alertView;
    }

    private CollapsingToolbarLayout.LayoutParams createAlertViewParams() {
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT);
        // The avatar params are rebuilt only to copy their gravity and right margin. That puts the
        // alert view in the same top-end corner with the same inset from the right edge.
        CollapsingToolbarLayout.LayoutParams avatarParams = createAvatarParams();

        params.gravity = avatarParams.gravity;
        params.setMargins(0, 0, avatarParams.rightMargin, 0);
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);

        return params;
    }

    private HomeActionStripView createActionStrip(Context context, AttributeSet attrs) {
        HomeActionStripView actionStripView = new HomeActionStripView(context, attrs);

        actionStripView.setId(R.id.homeActionStrip);
        actionStripView.setLayoutParams(createActionStripParams());

        return actionStripView;
    }

    private CollapsingToolbarLayout.LayoutParams createActionStripParams() {
        Resources res = getResources();
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.toolbar_height));

        // Full width, toolbar height and pinned to the bottom, so the strip stays fixed while the
        // content above it collapses.
        params.gravity = Gravity.BOTTOM;
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);

        return params;
    }

    private AppCompatImageView createSmallLogoImageView() {
        AppCompatImageView imageView = new AppCompatImageView(getContext());

        imageView.setImageResource(R.drawable.ic_g);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(createSmallLogoParams());

        return imageView;
    }

    private CollapsingToolbarLayout.LayoutParams createSmallLogoParams() {
        Resources res = getResources();

        int logoSize = res.getDimensionPixelSize(R.dimen.app_home_small_logo_size);
        int actionBarSize = res.getDimensionPixelSize(R.dimen.toolbar_height);

        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(logoSize, logoSize);

        params.gravity = Gravity.CENTER;
        // With centered gravity, a bottom margin raises the logo by half the toolbar height from
        // the true center.
        params.bottomMargin = actionBarSize / 2;
        // Parallax mode scrolls the logo at a different rate from the rest of the content as the
        // bar collapses.
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);

        return params;
    }

}
