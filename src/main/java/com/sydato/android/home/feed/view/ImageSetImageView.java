package com.sydato.android.home.feed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.sydato.android.R;
import com.sydato.android.model.Image;
import com.sydato.android.model.ImageSet;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Image view that uses Picasso to display the image of an ImageSet best suited to its width.
 *
 * To configure a non-square view, set the aspect ratio attribute in layout xml.
 * This ImageView will do the rest, by resizing itself based on the aspect ratio
 *
 * To configure a placeholder image to show while loading,
 * set the placeholder resource attribute in layout xml.
 *
 * To configure a specific transformation to apply (e.g. circular transform), override
 * getTransformation()
 */
public class ImageSetImageView extends AppCompatImageView implements ImageSetImageViewPresenter.View {

    private ImageSetImageViewPresenter presenter = new ImageSetImageViewPresenter(this);
    private float aspectRatio;
    private int placeholder;
    private Picasso picasso;
    private ImageSet imageSet;
    private Image currentImage;

    public ImageSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picasso = Picasso.with(context);

        // Load attributes
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.ImageSetImageView);
        // A 0 default means no aspect ratio and no placeholder.
        aspectRatio = attributes.getFloat(R.styleable.ImageSetImageView_imageSetAspectRatio, 0);
        placeholder = attributes.getResourceId(R.styleable.ImageSetImageView_imageSetPlaceholder, 0);
        attributes.recycle();

        // Show placeholder image
        if (!isInEditMode() && placeholder > 0) {
            RequestCreator requestCreator = setScaleType(picasso.load(placeholder));
            if (getTransformation() != null) {
                requestCreator = requestCreator.transform(getTransformation());
            }
            requestCreator.into(this);
        }
    }

    public void setImageSet(ImageSet imageSet) {
        presenter.setImageSet(imageSet);
    }

    @Override
    public void setUrl(String url) {
        // Any earlier request for this view is cancelled first, so a slower earlier load cannot
        // replace this image.
        picasso.cancelRequest(this);
        RequestCreator requestCreator = setScaleType(picasso.load(url));

        if (placeholder > 0) {
            requestCreator = requestCreator.placeholder(placeholder)
                    .error(placeholder);
        }
        if (getTransformation() != null) {
            requestCreator = requestCreator.transform(getTransformation());
        }
        requestCreator.into(this);
    }

    public int getPlaceholder() {
        return placeholder;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        presenter.onSizeChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // aspectRatio is width over height. For example, a width of 300 px with a ratio of 1.5
        // gives a height of 200 px. A ratio of 0 or less keeps normal measuring and avoids
        // dividing by zero.
        if (shouldLockAspectRatio()) {
            // Modify measure spec so view is rendered to requested aspect ratio
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    (int) (MeasureSpec.getSize(widthMeasureSpec) * (1 / aspectRatio)),
                    MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Each measure lets the presenter pick a better image. It reloads only when the chosen
        // image changes.
        presenter.onSizeChanged();
    }

    protected Transformation getTransformation() {
        // Override in child classes to specify image transformation
        return null;
    }

    /**
     * fit() resizes to the view bounds. Scale types other than these three load the image without
     * fit().
     */
    private RequestCreator setScaleType(RequestCreator requestCreator) {
        ScaleType scaleType = getScaleType();
        if (scaleType.equals(ScaleType.CENTER_CROP)) {
            requestCreator = requestCreator.fit().centerCrop();
        } else if (scaleType.equals(ScaleType.CENTER_INSIDE)) {
            requestCreator = requestCreator.fit().centerInside();
        } else if (scaleType.equals(ScaleType.FIT_CENTER)) {
            requestCreator = requestCreator.fit();
        }
        return requestCreator;
    }

    private boolean shouldLockAspectRatio() {
        return aspectRatio > 0;
    }
}
