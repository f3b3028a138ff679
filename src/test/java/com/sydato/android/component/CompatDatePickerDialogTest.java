/*
 * Checks that CompatDatePickerDialog, built from a Joda LocalDateTime, opens on that date and
 * reports through the standard OnDateSetListener only when the positive button is pressed. The
 * listener stores the reported date in picked, which stays null until it fires. Each test idles
 * the main looper after the click so the dialog's posted work runs before the assertion.
 */
package com.sydato.android.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CompatDatePickerDialogTest {

    /**
     * Stays null until the listener fires.
     */
    private int[] picked;
    private final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            picked = new int[] {year, month, dayOfMonth};
        }
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmedDateReachesTheListenerWithAZeroBasedMonth() {
        // Joda months start at 1, so this is the 15th of March.
        CompatDatePickerDialog dialog = new CompatDatePickerDialog(activity, listener, new LocalDateTime(2024, 3, 15, 9, 30));
        dialog.show();
        // The picker's months are zero-based, so 3 here is April, and the listener receives that
        // same zero-based value.
        dialog.getDatePicker().updateDate(2024, 3, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertArrayEquals(new int[] {2024, 3, 20}, picked);
    }

    @Test
    public void openingOnAJodaDateAndCancellingPicksNothing() {
        CompatDatePickerDialog dialog = new CompatDatePickerDialog(activity, listener, new LocalDateTime(2024, 3, 15, 9, 30));
        dialog.show();
        // Joda month 3 appears as picker month 2, which shows that the dialog converts between the
        // two month bases.
        assertArrayEquals(new int[] {2024, 2, 15}, new int[] {
                dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(), dialog.getDatePicker().getDayOfMonth()});

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(picked);
    }
}
