/*
 * Checks that LoadingView stops invalidating itself once it is removed from its parent and starts
 * again when it is added back. The view is put in a loading state inside a real activity, and the
 * main looper clock is advanced in 100 ms steps. The invalidation flag is cleared before each
 * window that is checked.
 */
package com.sydato.android.ui.view;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void theShimmerStopsOffTheWindowAndGoesOnWhenBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(host);
        host.setContentView(screen);
        LoadingView view = new LoadingView(host, null);
        screen.addView(view, 200, 40);
        view.setLoading(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        screen.removeView(view);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The flag is cleared only after the removal has settled, so the later check sees only
        // invalidations that happen while the view is detached.
        shadowOf(view).clearWasInvalidated();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(view).wasInvalidated());

        screen.addView(view, 200, 40);
        // Re-adding the view without calling setLoading again must be enough to bring the
        // animation back.
        shadowOf(view).clearWasInvalidated();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
