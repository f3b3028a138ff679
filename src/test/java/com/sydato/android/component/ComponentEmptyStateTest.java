/*
 * Builds ComponentEmptyState from attributes and checks which children it creates, their order,
 * their top margins and the text colours from its default styles. Only the parts given an
 * attribute are added. With all four attributes the children are image, title, subtitle and a
 * ComponentButton. With only an image and a subtitle there are two children and getButton()
 * returns null. The spacing depends on what sits above each view: the first text below the image
 * gets 16dp, and a subtitle following a title gets 4dp.
 */
package com.sydato.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.util.DimensionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentEmptyStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Assumes the child is laid out by a LinearLayout; other parameter types throw
     * ClassCastException.
     */
    private static int topMargin(android.view.View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin;
    }

    @Test
    public void stacksImageTitleSubtitleAndButtonInOrder() {
        ComponentEmptyState state = new ComponentEmptyState(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.emptyImage, "@android:drawable/ic_menu_search")
                .addAttribute(R.attr.emptyTitle, "No sessions")
                .addAttribute(R.attr.emptySubtitle, "Add one")
                .addAttribute(R.attr.emptyButtonText, "Add")
                .build());

        assertEquals(4, state.getChildCount());
        assertNotNull(((ImageView) state.getChildAt(0)).getDrawable());
        TextView title = (TextView) state.getChildAt(1);
        TextView subtitle = (TextView) state.getChildAt(2);
        // Comparing against dpToPx keeps the check valid at any test screen density.
        assertEquals(DimensionUtil.dpToPx(context, 16), topMargin(title));
        assertEquals(DimensionUtil.dpToPx(context, 4), topMargin(subtitle));
        // The default text styles apply as themes.
        assertEquals(context.getColor(R.color.app_bgd_icon_primary), title.getCurrentTextColor());
        assertEquals(context.getColor(R.color.app_bgd_icon_secondary), subtitle.getCurrentTextColor());
        // The button is the last child and carries the emptyButtonText value.
        assertTrue(state.getButton() instanceof ComponentButton);
        assertEquals("Add", ((TextView) state.getButton()).getText().toString());
        assertEquals(state.getButton(), state.getChildAt(3));
    }

    @Test
    public void subtitleRightUnderTheImageGetsTheImageSpacing() {
        ComponentEmptyState state = new ComponentEmptyState(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.emptyImage, "@android:drawable/ic_menu_search")
                .addAttribute(R.attr.emptySubtitle, "Add one")
                .build());

        assertEquals(2, state.getChildCount());
        // With no title present, the subtitle directly under the image takes the 16dp image
        // spacing instead of 4dp.
        assertEquals(DimensionUtil.dpToPx(context, 16), topMargin(state.getChildAt(1)));
        // No button text means no button is created.
        assertNull(state.getButton());
    }
}
