/*
 * Installs an inflater factory that builds every tag starting with the app package itself, by
 * reflection, always passing the inflater's own context instead of the context the inflater
 * offers. Every other tag gets null back and is left to the inflater.
 */
package com.sydato.android.activity;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes an inflater build the app's own views with the inflater's context, also under a tag that
 * carries its own android:theme (which would otherwise hand them a theme wrapper). Views that
 * cast their context, such as those inflated through a DownloadDetailsContext, rely on it.
 */
public class LayoutInterceptor {

    private static final String APP_PACKAGE = "com.sydato.";

    /**
     * Goes in front of the factories the inflater already has, which still build every other tag.
     */
    public static void apply(final LayoutInflater inflater) {
        LayoutInflaterCompat.setFactory2(inflater, new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // The parent is not needed to pick a context, so both factory entry points share
                // one path.
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Returning null lets the inflater build framework and library views as it
                // normally would.
                if (!name.startsWith(APP_PACKAGE)) {
                    return null;
                }
                try {
                    // The view class must have a public (Context, AttributeSet) constructor; the
                    // context passed is the inflater's, never a theme wrapper made for a tag.
                    return (View) Class.forName(name).getConstructor(Context.class, AttributeSet.class)
                            .newInstance(inflater.getContext(), attrs);
                } catch (ReflectiveOperationException e) {
                    // A missing class or constructor, or a failing constructor, becomes an
                    // InflateException.
                    throw new InflateException("Cannot create " + name, e);
                }
            }
        });
    }
}
