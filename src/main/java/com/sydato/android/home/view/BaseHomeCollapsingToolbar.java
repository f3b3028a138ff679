/*
 * Builds the home header as a collapsing toolbar holding a hero image, a transparent Toolbar and
 * two copies of the app name, and it forces its own height. Sizes are fixed in field initialisers
 * from resources and the normal/non-normal build flag. The constructor then creates and adds the
 * children and decides once whether the title needs cross-fading or shrinking. In the normal
 * layout both titles are hidden and no offset listener is registered. Otherwise, attaching
 * registers one, detaching removes it, and each offset change from the parent AppBarLayout feeds
 * updateTextSize.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.controller.Build;
import com.sydato.android.util.ActionBarUtil;
import com.sydato.android.util.SdkUtil;

/**
 * A base class for all Home collapsing toolbar layouts; manages rendering most layout commonalities.
 */
public class BaseHomeCollapsingToolbar extends CollapsingToolbarLayout implements ActionBarUtil.AppBarLayoutListener {

    private final boolean LOGIN_ENABLED = Build.isLoginEnabled(getContext());

    /**
     * Initialisers run after the superclass constructor, so getResources() and isNormal() already
     * work here. They run in declaration order, and MAX_OFFSET and the margins below depend on
     * HEIGHT and TEXT_HEIGHT being assigned first.
     */
    protected final int HEIGHT = getPreferredHeight();
    private final boolean TEXT_NEEDS_ANIMATION;
    private final boolean TEXT_NEEDS_REFLOW;
    /**
     * Scroll range used for the cross-fade: the preferred height minus two toolbar heights, i.e.
     * 162 dp (normal) or 192 dp (otherwise) minus one toolbar height. At density 2 with a 112 px
     * toolbar, the non-normal case gives 384 + 112 - 224 = 272 px.
     */
    protected final int MAX_OFFSET = HEIGHT - getResources().getDimensionPixelSize(R.dimen.toolbar_height) * 2;
    /**
     * 20 sp converted to pixels with the font scale, matching the 20 sp size both titles start
     * with.
     */
    protected final int TEXT_HEIGHT = (int)(20F * getResources().getDisplayMetrics().scaledDensity);
    protected final int TEXT_MAX_HEIGHT = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    protected final int TEXT_MIN_HEIGHT = TEXT_HEIGHT;

    protected final int TEXT_MIN_SIDE_MARGIN = getResources().getDimensionPixelSize(R.dimen.base_h_padding);
    protected final int TEXT_MAX_SIDE_MARGIN = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);

    protected final int TEXT_MIN_VERTICAL_MARGIN = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    /**
     * Centres a TEXT_HEIGHT line inside a toolbar-height band below the first toolbar height; with
     * a 112 px toolbar and 40 px text this is 112 + 36 = 148 px.
     */
    protected final int TEXT_MAX_VERTICAL_MARGIN = TEXT_MIN_VERTICAL_MARGIN + (getResources().getDimensionPixelSize(R.dimen.toolbar_height) - TEXT_HEIGHT) / 2;

    protected HomeHeaderImageView hero;
    private AppCompatTextView titleLarge;
    private AppCompatTextView titleSmall;

    private Toolbar toolbar;

    private float lastPercentCollapsed = 0.0f;
    private AppBarLayout.OnOffsetChangedListener appBarLayoutListener;

    public BaseHomeCollapsingToolbar(Context context, AttributeSet attributes) {
        super(context, attributes);
        hero = createHeroImage(context, attributes);
        hero.setLayoutParams(createHeroParams());

        titleLarge = createTextView(context, attributes, true);
        titleLarge.setLayoutParams(createTextViewParams(true));

        titleSmall = createTextView(context, attributes, false);
        titleSmall.setLayoutParams(createTextViewParams(false));

        toolbar = createToolbar(context, attributes);
        toolbar.setLayoutParams(createToolbarParams());

        final String appName = getResources().getString(R.string.app_full_name);
        // Both limits are the screen width minus a margin on each side. maxWidth uses the wider
        // side margin for the small title, and maxAfterAnim uses the narrower one for the large
        // title.
        final int maxWidth = getResources().getDisplayMetrics().widthPixels - TEXT_MAX_SIDE_MARGIN * 2;
        final float maxAfterAnim = getResources().getDisplayMetrics().widthPixels - TEXT_MIN_SIDE_MARGIN * 2;
        // Both flags are computed once from the app name at the initial 20 sp. The small title
        // needs the cross-fade only when it would not fit its width. The large title is shrunk
        // only when it would not fit on one line.
        TEXT_NEEDS_ANIMATION = titleSmall.getPaint().measureText(appName) > maxWidth;
        TEXT_NEEDS_REFLOW = titleLarge.getPaint().measureText(appName) > maxAfterAnim;

        if (TEXT_NEEDS_REFLOW) {
            // Tries 17 to 20 sp in turn, stops at the first size that overflows, and falls back
            // one step. For example, if 17 and 18 fit but 19 does not, the title ends at 18 sp. If
            // every size fits, it stays at 20 sp. The one-argument setTextSize also uses sp.
            for (int textSize = 16; textSize < 20; textSize++) {
                titleLarge.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 1);
                boolean fitsOnOneLine = titleLarge.getPaint().measureText(appName) <= maxAfterAnim;
                if (!fitsOnOneLine) {
                    titleLarge.setTextSize(textSize);
                    break;
                }
            }
        }

        // Children draw in the order added, so the titles sit above the toolbar and the hero.
        addView(hero);
        addView(toolbar);
        addView(titleLarge);
        addView(titleSmall);
        // Blanks the layout's built-in collapsing title so that only the custom title views show
        // text.
        setTitle("");
        // The initial alphas match offset 0, a fully expanded bar: the large title is opaque and
        // the small title transparent.
        if (!isNormal()) {
            titleSmall.setAlpha(0.0f);
            titleLarge.setAlpha(1.0f);
            titleLarge.setText(R.string.app_full_name);
            titleSmall.setText(R.string.app_full_name);
        } else {
            titleLarge.setVisibility(View.GONE);
            titleSmall.setVisibility(View.GONE);
        }
    }

    /**
     * The app bar is the parent only once attached; from then on its offsets cross-fade the titles.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isNormal() && getParent() instanceof AppBarLayout) {
            appBarLayoutListener = ActionBarUtil.addAppBarLayoutListener((AppBarLayout) getParent(), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Non-null only if onAttachedToWindow registered a listener, so the AppBarLayout cast runs
        // only in that case. The listener is removed before super detaches.
        if (appBarLayoutListener != null) {
            ((AppBarLayout) getParent()).removeOnOffsetChangedListener(appBarLayoutListener);
            appBarLayoutListener = null;
        }
        super.onDetachedFromWindow();
    }

    public int getMaxOffset() {
        return MAX_OFFSET;
    }

    protected int getActionStripHeight() {
        return getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height other than HEIGHT is replaced by an EXACTLY spec of HEIGHT, so the parent
        // cannot stretch or shrink the header.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.getSize(heightMeasureSpec) != HEIGHT ? MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY) : heightMeasureSpec
        );
    }

    public int getPreferredHeight() {
        final float density = getResources().getDisplayMetrics().density;

        // Example: at density 2 with a 56 dp toolbar (112 px), normal gives 324 + 112 = 436 px and
        // non-normal gives 384 + 112 = 496 px.
        return (int) ((isNormal() ? 162 : 192) * density +
                getResources().getDimension(R.dimen.toolbar_height));
    }

    protected boolean isNormal() {
        return Build.isNormal(getContext());
    }

    private HomeHeaderImageView createHeroImage(Context context, AttributeSet attributes) {
        return new HomeHeaderImageView(context, attributes);
    }

    private LayoutParams createHeroParams() {
        final float density = getResources().getDisplayMetrics().density;
        // Normal builds use a 160 dp parallax hero centred and lifted by half the action strip.
        // Others use a 112 dp hero at the top centre, below base_v_padding.
        final int image_size = isNormal() ? 160 : 112;
        final int image_size_px = (int)(image_size * density);

        LayoutParams params = new LayoutParams(image_size_px, image_size_px);
        if (isNormal()) {
            params.bottomMargin = getActionStripHeight() / 2;
            params.setCollapseMode(LayoutParams.COLLAPSE_MODE_PARALLAX);
            params.gravity = Gravity.CENTER;
        } else {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.base_v_padding);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }
        return params;
    }

    private AppCompatTextView createTextView(final Context context, final AttributeSet attributes, final boolean large) {
        AppCompatTextView textView = new AppCompatTextView(context, attributes);
        textView.setTextColor(ContextCompat.getColor(context, R.color.navbar_text_main));
        // The large title centres and may wrap to two lines; the small one is a single
        // start-aligned line. Both ellipsize at the end.
        textView.setGravity(large ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(large ? 2 : 1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        if(SdkUtil.isLollipop()){
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        int vPadding = large ? 0 : getResources().getDimensionPixelSize(R.dimen.base_v_padding_extra_tight);
        textView.setPadding(0, vPadding, 0, vPadding);
        return textView;
    }

    private LayoutParams createTextViewParams(final boolean large) {
        // Both titles occupy a toolbar-height band pinned just above the action strip. The small
        // title keeps the wider end margin that the constructor's maxWidth assumed.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, TEXT_MAX_HEIGHT);
        params.bottomMargin = getActionStripHeight();
        params.gravity = Gravity.BOTTOM;
        params.setMarginStart(TEXT_MIN_SIDE_MARGIN);
        params.setMarginEnd(large ? TEXT_MIN_SIDE_MARGIN : TEXT_MAX_SIDE_MARGIN);
        params.setCollapseMode(LayoutParams.COLLAPSE_MODE_PIN);
        return params;
    }

    private Toolbar createToolbar(final Context context, final AttributeSet attrs) {
        Toolbar toolbar = new Toolbar(context, attrs);
        toolbar.setId(R.id.homeHeaderToolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(getResources().getDimensionPixelSize(R.dimen.toolbar_height), getResources().getDimensionPixelSize(R.dimen.toolbar_height));
        toolbar.setTitleMarginStart(0);
        toolbar.setTitleMarginEnd(0);
        toolbar.setFitsSystemWindows(true);
        return toolbar;
    }

    private LayoutParams createToolbarParams() {
        final int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = getActionStripHeight();
        return params;
    }

    /**
     * The collapse and expand phase events need no handling here; the titles follow
     * onOffsetChanged alone.
     */
    @Override
    public void onExpandStarted(AppBarLayout.OnOffsetChangedListener offsetListener) {

    }

    @Override
    public void onExpanded(AppBarLayout.OnOffsetChangedListener offsetListener) {

    }

    @Override
    public void onCollapseStarted(AppBarLayout.OnOffsetChangedListener offsetListener) {

    }

    @Override
    public void onCollapsed(AppBarLayout.OnOffsetChangedListener offsetListener) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, AppBarLayout.OnOffsetChangedListener offsetListener) {
        updateTextSize(verticalOffset);
    }

    private void updateTextSize(int offset) {
        if (isNormal()) {
            return;
        }
        // Without overflow of the small title, the initial alphas set in the constructor stay as
        // they are.
        if (!TEXT_NEEDS_ANIMATION) {
            return;
        }

        // cross-fade the small and large titles based on offset vs. maxOffset

        float percentCollapsed = 1.0f - (float)-offset / getMaxOffset();
        // verticalOffset is 0 when expanded and negative as the bar scrolls up, so
        // percentCollapsed runs from 1 at offset 0 down to 0 at -MAX_OFFSET. With MAX_OFFSET 200
        // and offset -150 it is 0.25, giving the small title alpha 0.5 and the large title 0. At
        // exactly 0.5 both are transparent. Alphas are only reset when the value changes.
        if (percentCollapsed != lastPercentCollapsed) {
            titleSmall.setAlpha(Math.max(1.0f - percentCollapsed * 2.0f, 0.0f));
            titleLarge.setAlpha(Math.max((percentCollapsed - 0.50f) / 0.50f, 0.0f));
            lastPercentCollapsed = percentCollapsed;
        }

    }

}
