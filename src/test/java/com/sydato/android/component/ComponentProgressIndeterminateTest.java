package com.sydato.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.sydato.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentProgressIndeterminateTest {

    @Test
    public void tintsItsSpinnerAndCentresItself() {
        ComponentProgressIndeterminate progress = new ComponentProgressIndeterminate(
                RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.progressColor, "#ff00ff").build());

        assertTrue(progress.isIndeterminate());
        assertTrue(progress.isClickable());
        assertEquals(new PorterDuffColorFilter(0xffff00ff, PorterDuff.Mode.SRC_IN),
                progress.getIndeterminateDrawable().getCurrent().getColorFilter());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) progress.getLayoutParams()).gravity);
    }
}
