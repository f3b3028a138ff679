/*
 * A date picker dialog that delivers the date-set callback differently on API levels 16 to 20. On
 * those versions the callback is withheld from the framework dialog and is called instead from a
 * wrapped positive-button listener, so only a positive-button click reports a date. Other versions
 * hand the callback to the framework unchanged. Extra constructors accept Joda dates and convert
 * their 1-based month.
 */
package com.sydato.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;

import com.sydato.android.R;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class CompatDatePickerDialog extends DatePickerDialog {

    /**
     * Kept here because the superclass receives null in its place on affected versions, and the
     * wrapped positive listener still needs it.
     */
    DatePickerDialog.OnDateSetListener callback;

    public CompatDatePickerDialog(
            Context context,
            OnDateSetListener callback,
            int year,
            int monthOfYear,
            int dayOfMonth
    ) {
        super(
                context,
                R.style.GuidebookTheme_Dialog,
                isAffected() ? null : callback, // When we're affected, don't fire the callback at all
                year,
                monthOfYear,
                dayOfMonth
        );
        this.callback = callback;
    }

    /**
     * The month is converted to 0-based; for example, March (month 3 in Joda) is passed as 2.
     */
    public CompatDatePickerDialog(Context context, OnDateSetListener callback, DateTime date) {
        super(
                context,
                R.style.GuidebookTheme_Dialog,
                isAffected() ? null : callback,
                date.getYear(),
                date.getMonthOfYear() - 1, // DateTime months start at 1, DatePicker months start at 0
                date.getDayOfMonth()
        );
        this.callback = callback;
    }

    public CompatDatePickerDialog(Context context, OnDateSetListener callback, LocalDateTime date) {
        super(
                context,
                R.style.GuidebookTheme_Dialog,
                isAffected() ? null : callback,
                date.getYear(),
                date.getMonthOfYear() - 1, // DateTime months start at 1, DatePicker months start at 0
                date.getDayOfMonth()
        );
        this.callback = callback;
    }

    /**
     * On affected versions, a positive-button listener is wrapped so the stored callback runs
     * after it with the picker's current values. Other buttons and versions keep the listener as
     * given. The callback field is read only at click time, so it is assigned by then even if this
     * runs inside the superclass constructor.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        super.setButton(
                whichButton,
                text,
                whichButton != DialogInterface.BUTTON_POSITIVE || !isAffected() ? listener : new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(dialog, which);
                        // The month passed on is the picker's 0-based value.
                        DatePicker datePicker = getDatePicker();
                        CompatDatePickerDialog.this.callback.onDateSet(
                                datePicker,
                                datePicker.getYear(),
                                datePicker.getMonth(),
                                datePicker.getDayOfMonth()
                        );
                    }
                }
        );
    }

    /**
     * True for SDK 16 through 20, that is, JELLY_BEAN inclusive up to LOLLIPOP exclusive.
     */
    private static boolean isAffected() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
