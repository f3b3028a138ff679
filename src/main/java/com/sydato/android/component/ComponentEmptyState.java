/*
 * A vertical placeholder layout built entirely from XML attributes: an optional image, title,
 * subtitle and button. Each is added only when its attribute is set, and they appear in that
 * order. The spacing depends on which earlier views exist: 16dp above the title after an image,
 * and 4dp above the subtitle after a title. setTitle and setSubtitle update the views created
 * here, and getButton returns the button.
 */
package com.sydato.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.controller.Build;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.DrawableUtil;

public class ComponentEmptyState extends LinearLayout {

    /**
     * Created only when emptyTitle is non-empty; setTitle needs it to exist. The same holds for
     * the subtitle and setSubtitle.
     */
    TextView titleTextView;
    TextView subtitleTextView;
    ComponentButton button;

    public ComponentEmptyState(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // A resource id of 0 means the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ComponentEmptyState);

        String title;
        String subTitle;
        int image;
        int vectorImage;
        String buttonText;
        int titleStyle;
        int subTitleStyle;

        try {
            // get the config attributes
            title = a.getString(R.styleable.ComponentEmptyState_emptyTitle);
            subTitle = a.getString(R.styleable.ComponentEmptyState_emptySubtitle);
            image = a.getResourceId(R.styleable.ComponentEmptyState_emptyImage, 0);
            vectorImage = a.getResourceId(R.styleable.ComponentEmptyState_emptyDrawableVector, 0);
            buttonText = a.getString(R.styleable.ComponentEmptyState_emptyButtonText);
            titleStyle = a.getResourceId(R.styleable.ComponentEmptyState_emptyTitleStyle, R.style.EmptyViewText_Main);
            subTitleStyle = a.getResourceId(R.styleable.ComponentEmptyState_emptySubtitleStyle, R.style.EmptyViewText_Sub);
        } finally {
            a.recycle();
        }

        // Top margin in dp for the next text view. It stays 0 without an image, so a title placed
        // first has no margin.
        int previousTop = 0;

        if(image != 0 || vectorImage != 0) {
            // The container's attribute set is passed on, so View attributes written on the
            // container are read again by each child.
            ImageView imageView = new ImageView(getContext(), attributeSet);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The vector drawable is used only when Build.isNormal is true and a vector is set,
            // falling back to ContextCompat if loading it fails. If only the vector is set and the
            // build is not normal, the image view is still added without a drawable, and the 16dp
            // gap still applies.
            if(Build.isNormal(getContext()) && vectorImage != 0) {
                try {
                    imageView.setImageDrawable(DrawableUtil.createVectorDrawable(getContext(), vectorImage));
                } catch (Resources.NotFoundException e) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), vectorImage));
                }
            } else if (image != 0) {
                // otherwise use the regular image, tinted
                try {
                    // The plain image is first tried as a vector tinted with the secondary icon
                    // colour; if that fails, it is tinted as an ordinary drawable.
                    imageView.setImageDrawable(DrawableUtil.createVectorDrawable(getContext(), image, R.color.app_bgd_icon_secondary));
                } catch (Resources.NotFoundException e) {
                    imageView.setImageDrawable(DrawableUtil.tint(getContext(), image, R.color.app_bgd_icon_secondary));
                }
            }

            imageView.setBackgroundColor(getResources().getColor(R.color.transparent));
            addView(imageView);
            // Given in dp; it is converted to pixels when the margin is set.
            previousTop = 16;
        }

        if(!TextUtils.isEmpty(title)) {
            // create the text view
            titleTextView = new TextView(new ContextThemeWrapper(context, titleStyle), attributeSet);
            titleTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
            titleTextView.setText(title);

            // layout
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // For example, 16dp converted to pixels after an image, or 0 when the title comes
            // first.
            params.topMargin = DimensionUtil.dpToPx(getContext(), previousTop);
            titleTextView.setLayoutParams(params);

            // add to layout
            addView(titleTextView);
            // Without a title, the subtitle inherits the image's 16dp gap, or 0 if there is no
            // image.
            previousTop = 4;
        }

        if(!TextUtils.isEmpty(subTitle)) {
            // create the text view
            subtitleTextView = new TextView(new ContextThemeWrapper(context, subTitleStyle), attributeSet);
            subtitleTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
            subtitleTextView.setText(subTitle);

            // layout
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = DimensionUtil.dpToPx(getContext(), previousTop);
            subtitleTextView.setLayoutParams(params);

            // add to layout
            addView(subtitleTextView);
        }

        if(!TextUtils.isEmpty(buttonText)) {
            // create the button
            button = new ComponentButton(
                    new ContextThemeWrapper(context, R.style.Button_Primary_Small), attributeSet);
            button.setText(buttonText);

            // layout
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The button ignores previousTop and always sits base_v_padding below whatever
            // precedes it.
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.base_v_padding);
            button.setLayoutParams(params);

            // add to layout
            addView(button);
        }

        setOrientation(VERTICAL);
        // Horizontal padding on both sides, bottom padding, and no top padding.
        setPadding(getResources().getDimensionPixelSize(R.dimen.base_h_padding), 0, getResources().getDimensionPixelSize(R.dimen.base_h_padding), getResources().getDimensionPixelSize(R.dimen.base_v_padding));

        // refresh gravity
        TypedArray gravity = context.obtainStyledAttributes(attributeSet, new int[] { android.R.attr.gravity });
        // Reads android:gravity directly, defaulting to CENTER when it is not given.
        int g = gravity.getInt(0, Gravity.CENTER);
        gravity.recycle();
        setGravity(g);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
    }

    /**
     * Returns null when no button text was given.
     */
    public View getButton() {
        return button;
    }
}
