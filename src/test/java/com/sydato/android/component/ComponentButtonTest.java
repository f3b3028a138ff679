/*
 * Builds ComponentButton from attribute sets and reads back the fill colour and text colour it
 * applies in the normal and selected states. The fill() helper reaches the colour through the
 * first layer of a RippleDrawable background, expected to be a GradientDrawable. Any other
 * background structure makes it throw ClassCastException. The tests show that setSelected swaps
 * between the two colour sets in both directions, and that contrast text overrides a configured
 * selected text colour.
 */
package com.sydato.android.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.sydato.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentButtonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static int fill(ComponentButton button) {
        // Layer 0 of the ripple holds the shaped fill, and its ColorStateList default is the
        // colour shown.
        GradientDrawable shape = (GradientDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0);
        return shape.getColor().getDefaultColor();
    }

    @Test
    public void selectionSwitchesBetweenTheColourSets() {
        // Four distinct colours that map exactly onto the Color constants: red fill, green
        // selected fill, blue text and yellow selected text.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonColor, "#ff0000")
                .addAttribute(R.attr.buttonColorSelected, "#00ff00")
                .addAttribute(R.attr.buttonTextColor, "#0000ff")
                .addAttribute(R.attr.buttonTextColorSelected, "#ffff00")
                .build();
        ComponentButton button = new ComponentButton(context, attrs);

        assertEquals(Color.RED, fill(button));
        assertEquals(Color.BLUE, button.getCurrentTextColor());

        button.setSelected(true);
        assertEquals(Color.GREEN, fill(button));
        assertEquals(Color.YELLOW, button.getCurrentTextColor());

        // Deselecting restores the first set, so selection is not one-way.
        button.setSelected(false);
        assertEquals(Color.RED, fill(button));
        assertEquals(Color.BLUE, button.getCurrentTextColor());
    }

    @Test
    public void contrastTextFollowsTheBackgroundInBothStates() {
        // The yellow fill is bright enough for black text. Even when selected, with red configured
        // as the selected text colour, the text stays black, because contrast text takes
        // precedence.
        ComponentButton onBright = new ComponentButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonColor, "#ffeb3b")
                .addAttribute(R.attr.buttonTextColorSelected, "#ff0000")
                .addAttribute(R.attr.buttonUseContrastText, "true")
                .build());
        // A dark indigo fill with contrast text on gives white text.
        ComponentButton onDark = new ComponentButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonColor, "#1a237e")
                .addAttribute(R.attr.buttonUseContrastText, "true")
                .build());

        assertEquals(Color.BLACK, onBright.getCurrentTextColor());
        onBright.setSelected(true);
        assertEquals(Color.BLACK, onBright.getCurrentTextColor());
        assertEquals(Color.WHITE, onDark.getCurrentTextColor());
    }
}
