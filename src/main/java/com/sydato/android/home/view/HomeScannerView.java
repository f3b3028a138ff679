/*
 * Camera barcode scanner for the home screen, with close and flash buttons laid over its top
 * corners. Decoded text is turned into an Intent by UriLauncher, tagged as coming from a scan, and
 * started once a ScanEndedEvent has been posted; the close button posts the same event. Visibility
 * changes fade the view in or out over 300 ms instead of switching at once. Because setting up a
 * camera preview replaces the children, the buttons are added back after each setup.
 */
package com.sydato.android.home.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.google.zxing.Result;
import com.sydato.android.R;
import com.sydato.android.controller.embedded.scanner.AppZXingScannerView;
import com.sydato.android.controller.urilauncher.UriLauncher;
import com.sydato.android.home.event.ScanEndedEvent;
import com.sydato.android.ui.animation.EmptyAnimatorListener;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class HomeScannerView extends AppZXingScannerView implements ZXingScannerView.ResultHandler {

    /**
     * Also serves as the marker for whether both buttons are currently attached, since they are
     * always added together.
     */
    private ImageView close;
    private ImageView flash;

    public HomeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // START and END gravity place close and flash in opposite top corners, following the
        // layout direction.
        close = createImageView(context, R.drawable.ic_actionbar_close_light, Gravity.START);
        close.setContentDescription(getResources().getString(R.string.CLOSE));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ScanEndedEvent().post();
            }
        });

        flash = createImageView(context, R.drawable.ic_flash_light, Gravity.END);
        flash.setContentDescription(getResources().getString(R.string.ENABLE_FLASH));
        flash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();
            }
        });

        addView(close);
        addView(flash);

        // Registering itself as handler routes every decoded barcode to handleResult.
        setResultHandler(this);
    }

    /**
     * Setting up a camera's preview replaces every child view, so the buttons are put back on top.
     */
    @Override
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        super.setupCameraPreview(cameraWrapper);
        // Checking only the close button is enough because both buttons are added and removed
        // together.
        if (close.getParent() == null) {
            addView(close);
            addView(flash);
        }
    }

    @Override
    public void handleResult(Result result) {

        String data = result.getText();

        try {
            Intent intent = UriLauncher.getIntent(data, getContext());
            // Marks the launch as coming from a scan for whichever activity the intent opens.
            intent.putExtra("DOWNLOAD_CONTEXT", "scan");

            // The scan is ended before the activity starts; if no launcher matches the text,
            // neither happens and the scanner stays open, with the exception only logged.
            new ScanEndedEvent().post();
            getContext().startActivity(intent);

        } catch (UriLauncher.LauncherNotFoundException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void toggleFlash() {
        super.toggleFlash();
        // By this point the superclass has already switched the flash, so getFlash reports the new
        // state and the description offers the opposite action: flash on gives the disable label.
        flash.setContentDescription(getResources().getString(
                getFlash()
                        ? R.string.DISABLE_FLASH
                        : R.string.ENABLE_FLASH));
    }

    @Override
    public void setVisibility(final int visibility) {
        // Asking for the current visibility again does nothing, so repeated calls do not restart a
        // fade.
        if(visibility != getVisibility()) {
            if(visibility == VISIBLE) {
                // Alpha is set to zero before the view becomes visible, so it appears from fully
                // transparent and fades in.
                this.setAlpha(0.0F);
                super.setVisibility(visibility);
                this.animate()
                        .alpha(1.0F)
                        .setDuration(300L)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new EmptyAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                HomeScannerView.this.setAlpha(1.0F);
                            }
                        }).start();
            } else {
                // When hiding, the view stays visible while it fades out, and getVisibility keeps
                // reporting VISIBLE until the fade ends.
                this.setAlpha(1.0F);
                this.animate()
                        .alpha(0.0F)
                        .setDuration(300L)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new EmptyAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                HomeScannerView.this.setAlpha(0.0F);
                                // Calling the superclass method through the outer class applies
                                // the real visibility without going through this override again,
                                // which would start another fade.
                                HomeScannerView.super.setVisibility(visibility);
                            }
                        }).start();
            }
        }
    }

    private AppCompatImageView createImageView(Context context, int drawableRes, int gravity) {
        AppCompatImageView view = new AppCompatImageView(context);
        // Each button gets a round ripple background with its icon centred and equal padding on
        // every side.
        view.setBackgroundResource(R.drawable.ripple_round);
        view.setImageResource(drawableRes);
        view.setLayoutParams(createImageViewParams(gravity));
        view.setScaleType(ImageView.ScaleType.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.app_home_action_strip_button_padding);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private FrameLayout.LayoutParams createImageViewParams(int gravity) {

        int buttonSizePx = getResources().getDimensionPixelSize(R.dimen.home_scanner_view_button_size);
        int buttonMargin = getResources().getDimensionPixelSize(R.dimen.home_scanner_view_button_padding);

        // The button is square, sized from a dimension resource, with the same margin on all four
        // sides.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(buttonSizePx, buttonSizePx);
        // The caller's horizontal gravity is combined with TOP, pinning both buttons to the top
        // edge.
        layoutParams.gravity = gravity | Gravity.TOP;
        layoutParams.topMargin = buttonMargin;
        layoutParams.bottomMargin = buttonMargin;
        layoutParams.leftMargin = buttonMargin;
        layoutParams.rightMargin = buttonMargin;
        return layoutParams;
    }
}
