/*
 * Chooses, from an ImageSet, the image best suited to the view's current width and passes its URL
 * to the view. A new URL is sent only when the chosen Image object changes, so repeated size
 * callbacks do not reload the same image. A null set clears the view with a null URL.
 */
package com.sydato.android.home.feed.view;

import com.sydato.android.model.Image;
import com.sydato.android.model.ImageSet;

public class ImageSetImageViewPresenter {
    private View view;
    private ImageSet imageSet;
    private Image currentImage = null;

    public ImageSetImageViewPresenter(View view) {
        this.view = view;
    }

    public void setImageSet(ImageSet imageSet) {
        this.imageSet = imageSet;
        refreshImage();
    }

    public void refreshImage() {
        if (imageSet == null) {
            currentImage = null;
            view.setUrl(null);
        } else {
            // Select correct image for view width
            Image image = imageSet.getBestForSize(view.getWidth(), -2);
            // Compared by reference; a null result keeps the image already shown.
            if (image != null && image != currentImage) {
                currentImage = image;
                view.setUrl(currentImage.getUrl());
            }
        }
    }

    /**
     * With no image set there is nothing to choose, so size changes are ignored until one is set.
     */
    public void onSizeChanged() {
        if (imageSet != null) {
            refreshImage();
        }
    }

    public interface View {
        void setUrl(String url);
        int getWidth();
    }
}
