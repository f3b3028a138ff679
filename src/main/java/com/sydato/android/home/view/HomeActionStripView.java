/*
 * Lays out the home screen's action strip: an Enter Passphrase button centered in the frame, a
 * search icon beside it on the end side, and a scan icon on the start side. Each control only
 * posts an event bus event or asks for camera permission; other views, such as HomeAppBarLayout,
 * react to those events. The icons are first given margins computed before layout, when every
 * position is still zero. A one-shot layout listener on the button then recomputes their params
 * from the button's real width and position.
 */
package com.sydato.android.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.sydato.android.R;
import com.sydato.android.home.event.EnterPassphraseEvent;
import com.sydato.android.home.event.ScanSelectedEvent;
import com.sydato.android.home.event.SearchSelectedEvent;
import com.sydato.android.home.util.HomePreferencesUtil;
import com.sydato.android.util.CameraUtil;
import com.sydato.android.util.PermissionsUtil;

public class HomeActionStripView extends FrameLayout {

    protected AppCompatButton enterPassphrase;
    protected AppCompatImageView search;
    protected AppCompatImageView scan;

    public HomeActionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(R.drawable.home_strip_view_bgd);

        enterPassphrase = createPassphraseButton(context, attrs);
        enterPassphrase.setId(R.id.enterPassphrase);
        enterPassphrase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new EnterPassphraseEvent(false).post();
                HomePreferencesUtil.onPassphraseUsed(v.getContext());
            }
        });

        search = createImageView(context, R.drawable.ic_actionbar_search, Gravity.END);
        search.setId(R.id.search);
        search.setContentDescription(getResources().getString(R.string.SEARCH_ALL_GUIDES_ELLIPSIS));
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new SearchSelectedEvent().post();
            }
        });

        scan = createImageView(context, R.drawable.ic_scan, Gravity.START);
        scan.setId(R.id.scan);
        scan.setContentDescription(getResources().getString(R.string.SCAN_CODE_DESCRIPTION));
        scan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With camera permission the scan event is posted; otherwise a permission request
                // is shown instead. The cast requires this view's context to be an Activity.
                if (PermissionsUtil.hasCameraPermission(getContext())) {
                    new ScanSelectedEvent().post();
                } else {
                    PermissionsUtil.showCameraRequest((Activity) getContext(), R.string.QR_SCANNER_CAMERA_PERMISSION_MESSAGE, false);
                }
            }
        });
        // Devices without a camera never see the scan icon. It is still added as a GONE child, so
        // the layout listener can set its params like the other icon's.
        if (!CameraUtil.hasCamera(context)) {
            scan.setVisibility(GONE);
        }

        addView(enterPassphrase);
        addView(search);
        addView(scan);

        // once the button is laid out, place the image views relative to it
        enterPassphrase.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first so the icon params are computed only on the
                // button's first layout. Setting new params requests another layout, which would
                // otherwise call this again.
                enterPassphrase.removeOnLayoutChangeListener(this);
                search.setLayoutParams(createImageViewParams(Gravity.END));
                scan.setLayoutParams(createImageViewParams(Gravity.START));
            }
        });
    }

    public View getSearchButton() {
        return search;
    }

    private AppCompatButton createPassphraseButton(Context context, AttributeSet attrs) {
        AppCompatButton button = new AppCompatButton(context, null, R.attr.appHomePassphraseButtonStyle);
        button.setId(R.id.enterPassphrase);
        button.setText(R.string.ENTER_PASSPHRASE);

        LayoutParams params = createPassphraseButtonParams();

        button.setLayoutParams(params);

        return button;
    }

    private LayoutParams createPassphraseButtonParams() {
        LayoutParams params  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER;

        return params;
    }

    private AppCompatImageView createImageView(Context context, int imageResource, int gravity) {
        AppCompatImageView imageView = new AppCompatImageView(context);

        // The borderless ripple background is resolved from the theme each time an icon is
        // created.
        imageView.setBackgroundResource(getSelectableItemBackgroundBorderless());
        imageView.setImageResource(imageResource);
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.input_icon_primary));

        // These params are built before any layout, when the button's width and right edge are
        // still 0, so the margin comes out 0 until the layout listener replaces them.
        imageView.setLayoutParams(createImageViewParams(gravity));

        Resources res = getResources();
        // The padding centers the icon image inside the toolbar-height square. For a 168px toolbar
        // height and a 72px image size, (168 - 72) / 2 = 48px goes on each side.
        int padding = (res.getDimensionPixelSize(R.dimen.toolbar_height) - res.getDimensionPixelSize(R.dimen.toolbar_item_image_size)) / 2;
        imageView.setPadding(padding, padding, padding, padding);

        return imageView;
    }

    private int getSelectableItemBackgroundBorderless() {
        // Reads the theme attribute. getResourceId returns 0 when the theme does not define it,
        // and the TypedArray must be recycled after reading.
        int attrs[] = new int[] { R.attr.selectableItemBackgroundBorderless };
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
        int selectableItemBackgroundBorderless = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return selectableItemBackgroundBorderless;
    }

    private LayoutParams createImageViewParams(int gravity) {
        Resources res = getResources();
        int size = res.getDimensionPixelSize(R.dimen.toolbar_height);
        // Each icon is a square as tall as the toolbar.
        LayoutParams params = new LayoutParams(size, size);

        params.gravity = Gravity.CENTER;

        // The offset from the centered position is half the gap between this strip's right edge
        // and the button's right edge, plus half the button's width. Example: strip right 1080,
        // button right 740 and width 400 give 340 / 2 + 200 = 370.
        int marginHorizontal = Math.abs(this.getRight() - enterPassphrase.getRight()) / 2 + enterPassphrase.getWidth() / 2;
        // START (scan) gets an end margin and is pushed toward the start side of center. Any other
        // gravity (search) gets a start margin and is pushed toward the end side. With centered
        // gravity the child moves by the full margin.
        if (gravity == Gravity.START) {
            if (supportsStartEnd()) {
                params.setMarginEnd(marginHorizontal);
            } else {
                params.rightMargin = marginHorizontal;
            }
        } else {
            if (supportsStartEnd()) {
                params.setMarginStart(marginHorizontal);
            } else {
                params.leftMargin = marginHorizontal;
            }
        }

        return params;
    }

    private boolean supportsStartEnd() {
        // Relative start and end margins exist from API 17. Older versions fall back to left and
        // right margins, which match start and end only in left-to-right layouts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

}
