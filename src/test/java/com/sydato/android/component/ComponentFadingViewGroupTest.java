/*
 * Checks that ComponentFadingViewGroup animates visibility changes. A hide request leaves it
 * VISIBLE while the alpha falls, and it ends GONE at alpha 0. A show requested during a fade-out
 * waits for that fade to finish, then fades back to full alpha.
 */
package com.sydato.android.component;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ComponentFadingViewGroupTest {

    private final ComponentFadingViewGroup group =
            new ComponentFadingViewGroup(RuntimeEnvironment.getApplication(), null) { };

    @Test
    public void hidingFadesOutAndEndsGone() {
        group.setVisibility(View.INVISIBLE);
        // The INVISIBLE request does not take effect at once, so the fade can still be seen.
        assertEquals(View.VISIBLE, group.getVisibility());

        // 400ms of main-looper time covers the whole fade-out. The final state is GONE rather than
        // the INVISIBLE that was requested.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, group.getVisibility());
        assertEquals(0f, group.getAlpha(), 0f);
    }

    @Test
    public void showingDuringAFadeOutFadesBackInAfterIt() {
        group.setVisibility(View.GONE);
        // Advancing only 100ms leaves the fade-out part-way done when the show request arrives.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        group.setVisibility(View.VISIBLE);

        // 800ms covers the rest of the fade-out plus the fade-in that follows it.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals(1f, group.getAlpha(), 0f);
    }
}
