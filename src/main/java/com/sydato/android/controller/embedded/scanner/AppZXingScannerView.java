/*
 * Keeps the view finder the base class creates, so its framing rect can be read from outside.
 * Before reading it, the finder is laid out to this view's size.
 */
package com.sydato.android.controller.embedded.scanner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The app's ZXing scanner. It tells where its view finder frame lies, so the views around it can
 * make room for it.
 */
public class AppZXingScannerView extends ZXingScannerView {

    private IViewFinder viewFinder;

    public AppZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        // The only change from the base class is keeping this reference for
        // getViewFinderFramingRect.
        viewFinder = super.createViewFinderView(context);
        return viewFinder;
    }

    /**
     * The view finder's frame within this view. The view finder joins the layout only once the
     * camera runs, so until then it is sized here as the layout will size it: to this view.
     */
    public Rect getViewFinderFramingRect() {
        // viewFinder is null until the base class has created it, so call this only after that.
        View finder = (View) viewFinder;
        // The finder is laid out by hand only when the sizes differ. A 1080x1920 scanner with a
        // 0x0 finder lays the finder out at 1080x1920, so the framing rect is worked out for the
        // real size.
        if (finder.getWidth() != getWidth() || finder.getHeight() != getHeight()) {
            finder.layout(0, 0, getWidth(), getHeight());
        }
        return viewFinder.getFramingRect();
    }
}
