/*
 * List of one picture's sizes, with a method that picks the best size for a target box.
 */
package com.sydato.android.model;

import java.util.ArrayList;

/**
 * The sizes of one picture. In JSON it is an array of images.
 */
public class ImageSet extends ArrayList<Image> {

    /**
     * The smallest image that covers both the width and the height, or the widest image when none
     * does. A size below 1 (not measured yet, or WRAP_CONTENT) places no limit on that side. Null
     * when the set is empty.
     */
    public Image getBestForSize(int width, int height) {
        Image best = null;
        Image widest = null;
        for (Image image : this) {
            if (widest == null || image.getWidth() > widest.getWidth()) {
                widest = image;
            }
            // Example with square widths 100, 200 and 400: asking for 150 x 150 is covered by 200
            // and 400, and 200 wins as the narrower; asking for 500 is covered by none, giving
            // 400.
            boolean covers = (width < 1 || image.getWidth() >= width)
                    && (height < 1 || image.getHeight() >= height);
            // Ties keep the earlier image, here and for the widest.
            if (covers && (best == null || image.getWidth() < best.getWidth())) {
                best = image;
            }
        }
        return best != null ? best : widest;
    }
}
