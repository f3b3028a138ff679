package com.sydato.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    /**
     * Builds a vector drawable resource through the support library, so it works on every API.
     *
     * @throws Resources.NotFoundException when the resource is missing or is not a vector
     */
    public static Drawable createVectorDrawable(Context context, int drawableRes) {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), drawableRes, context.getTheme());
        if (drawable == null) {
            throw new Resources.NotFoundException("Not a vector drawable: " + drawableRes);
        }
        return drawable;
    }

    /**
     * As above, tinted with the colour resource.
     */
    public static VectorDrawableCompat createVectorDrawable(Context context, int drawableRes, int colorRes) {
        VectorDrawableCompat drawable = (VectorDrawableCompat) createVectorDrawable(context, drawableRes);
        drawable.setTint(ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /**
     * A tinted copy that leaves other users of the same resource alone; null stays null.
     */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static Drawable tint(Context context, int drawableRes, int colorRes) {
        return tint(ContextCompat.getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes));
    }
}
