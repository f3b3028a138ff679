/*
 * Edits one AdHocScheduleItem in memory and writes it through greenDAO when the screen pauses.
 * onCreate loads the item by id, or makes a new one, and fills the views from it. Each picker,
 * dialog and location result changes the item at once and refreshes its views, but the title is
 * copied from its field only at pause. Deleting clears the item, so the pause that follows finish
 * stores nothing.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.sydato.android.AdHocScheduleItem;
import com.sydato.android.AdHocScheduleItemDao;
import com.sydato.android.DaoMaster;
import com.sydato.android.R;
import com.sydato.android.component.CompatDatePickerDialog;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentEditText;

import org.joda.time.DateTime;

import java.util.Date;

/**
 * Creates an ad hoc event (an AdHocScheduleItem of the app database), or edits the stored one whose id
 * it is given: title, description, all-day, start and end, location, reminder. Leaving the screen
 * stores it, a new event once it has a title; delete removes it and closes the screen.
 */
public class CreateAdHocEventActivity extends AppCompatActivity {

    /**
     * Shared: PingProvider and NotificationAlertView open their sessions on this name too.
     */
    public static final String DATABASE_NAME = "app.db";

    /**
     * A long extra, always set by start.
     */
    private static final String EXTRA_EVENT_ID = "event_id";
    /**
     * Lets onActivityResult tell the location search result apart from others.
     */
    private static final int REQUEST_LOCATION = 1;
    /** Reminder choices in minutes before the start; null is no reminder. */
    private static final Integer[] REMINDER_MINUTES = {null, 5, 15, 30, 60};

    Toolbar toolbar;
    ComponentEditText title;
    TextView description;
    SwitchCompat allDay;
    View startContainer;
    View endContainer;
    TextView startDate;
    TextView startTime;
    TextView endDate;
    TextView endTime;
    View allDayStartContainer;
    TextView allDayStartDate;
    View locationContainerUnset;
    View locationContainerSet;
    TextView locationTitle;
    TextView locationAddress;
    TextView reminder;
    ComponentButton deleteEvent;
    View startEndTimeDivider;
    View visibilityNoticeLock;
    View visibilityNoticeText;

    /**
     * The event being edited; it is null only after deleteEvent.
     */
    private AdHocScheduleItemDao dao;
    private AdHocScheduleItem item;

    /**
     * start(context, 12) loads row 12 when it exists.
     */
    public static void start(Context context, long eventId) {
        context.startActivity(new Intent(context, CreateAdHocEventActivity.class).putExtra(EXTRA_EVENT_ID, eventId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ad_hoc_event);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dao = DaoMaster.newDevSession(this, DATABASE_NAME).getAdHocScheduleItemDao();
        // Without an id, or with the id of an event no longer stored, the screen starts a new event.
        item = getIntent().hasExtra(EXTRA_EVENT_ID) ? dao.load(getIntent().getLongExtra(EXTRA_EVENT_ID, 0)) : null;
        if (item == null) {
            // A new event starts now and ends an hour later (60*60*1000 = 3,600,000 ms). It has no
            // id yet, which is how onPause and deleteEvent know it has never been stored.
            long now = System.currentTimeMillis();
            item = new AdHocScheduleItem(null, null, null, false, now, now + 60 * 60 * 1000L, null, null, null);
        }

        title.setText(item.getTitle());
        description.setText(item.getDescription());
        // A null all-day flag counts as false.
        allDay.setChecked(Boolean.TRUE.equals(item.getAllDay()));
        // Sets the visibility and texts of the time views for the loaded flag; writing the flag
        // back to the item changes nothing here.
        allDaySwitched(allDay.isChecked());
        showLocation();
        showReminder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new event is stored only once it has a title.
        if (item != null && (item.getId() != null || title.getText().length() > 0)) {
            // The title field is read only here, so a title edit reaches the item only when the
            // screen pauses.
            item.setTitle(title.getText().toString());
            // insertOrReplace covers both cases: the first store of a new event and the overwrite
            // of the stored row by its id. Once stored, the item carries an id, so later pauses
            // store it even with an empty title.
            dao.insertOrReplace(item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // finish leads to onPause, which stores the event.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /** All-day events show only their start date; others their start and end dates and times. */
    void allDaySwitched(boolean checked) {
        // The stored times are left as they are and only the containers change, so turning all-day
        // off again brings back the earlier times.
        item.setAllDay(checked);
        int times = checked ? View.GONE : View.VISIBLE;
        startContainer.setVisibility(times);
        endContainer.setVisibility(times);
        startEndTimeDivider.setVisibility(times);
        allDayStartContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        showTimes();
    }

    void setStartDate() {
        pickDate(true);
    }

    void setStartTime() {
        pickTime(true);
    }

    void setEndDate() {
        pickDate(false);
    }

    void setEndTime() {
        pickTime(false);
    }

    /**
     * The all-day date changes the same start time as the timed start date does.
     */
    void setAllDayStartDate() {
        pickDate(true);
    }

    void clickLocationUnset() {
        // No current values, so the search starts empty.
        startActivityForResult(LocationSearchActivity.createIntent(this, null, null), REQUEST_LOCATION);
    }

    void clickLocationSet() {
        // The current name and address fill in the search.
        startActivityForResult(LocationSearchActivity.createIntent(this, item.getLocationName(), item.getLocationAddress()), REQUEST_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the location as it was. An OK result replaces both name and
        // address, each becoming null when its extra is absent.
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            item.setLocationName(data.getStringExtra(LocationSearchActivity.EXTRA_LOCATION_NAME));
            item.setLocationAddress(data.getStringExtra(LocationSearchActivity.EXTRA_LOCATION_ADDRESS));
            showLocation();
        }
    }

    void removeLocation() {
        // Clearing the name is what makes showLocation switch to the unset container.
        item.setLocationName(null);
        item.setLocationAddress(null);
        showLocation();
    }

    void deleteEvent() {
        // An event that was never stored has no row to delete.
        if (item.getId() != null) {
            dao.delete(item);
        }
        // Clearing item makes the onPause that finish triggers skip storing; otherwise it would
        // write the deleted event back.
        item = null;
        finish();
    }

    void clickDescription() {
        // The dialog edits its own field; only OK copies the text to the item and its view, and
        // cancel throws the edit away. The item is stored at the next pause.
        final EditText input = new EditText(this);
        input.setText(item.getDescription());
        new AlertDialog.Builder(this)
                .setTitle(R.string.ad_hoc_event_description)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.setDescription(input.getText().toString());
                        description.setText(item.getDescription());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void setReminder() {
        // The labels follow REMINDER_MINUTES in order, so the index of a tapped label maps
        // straight back to its minutes.
        String[] labels = new String[REMINDER_MINUTES.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = reminderLabel(REMINDER_MINUTES[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.ad_hoc_event_reminder)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping the third label (which is 2) stores 15 minutes, and the first
                        // stores null, for no reminder.
                        item.setReminder(REMINDER_MINUTES[which]);
                        showReminder();
                    }
                })
                .show();
    }

    private void pickDate(final boolean start) {
        // Starts from the stored time and changes only the date, so the time of day is kept.
        final DateTime current = new DateTime(start ? item.getStartTime() : item.getEndTime());
        new CompatDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0 to 11 and Joda's run 1 to 12: picking March gives month
                // 2, stored as 3.
                setTime(start, current.withDate(year, month + 1, dayOfMonth));
            }
        }, current).show();
    }

    private void pickTime(final boolean start) {
        // Starts from the stored time and keeps its date; the picker shows 24-hour or 12-hour time
        // as the device is set.
        final DateTime current = new DateTime(start ? item.getStartTime() : item.getEndTime());
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Sets the hour and minute and zeroes seconds and milliseconds: 14:30 gives
                // 14:30:00.000 on the stored day.
                setTime(start, current.withTime(hourOfDay, minute, 0, 0));
            }
        }, current.getHourOfDay(), current.getMinuteOfHour(), DateFormat.is24HourFormat(this)).show();
    }

    /**
     * Times are stored in the item as epoch milliseconds.
     */
    private void setTime(boolean start, DateTime time) {
        if (start) {
            item.setStartTime(time.getMillis());
        } else {
            item.setEndTime(time.getMillis());
        }
        showTimes();
    }

    private void showTimes() {
        // The formats follow the device's locale and its 12/24-hour setting.
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(this);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(this);
        Date start = new Date(item.getStartTime());
        Date end = new Date(item.getEndTime());
        // Every text is set whatever the all-day flag, so switching the flag needs only visibility
        // changes.
        startDate.setText(dateFormat.format(start));
        startTime.setText(timeFormat.format(start));
        endDate.setText(dateFormat.format(end));
        endTime.setText(timeFormat.format(end));
        // The all-day row shows the start, which setAllDayStartDate edits.
        allDayStartDate.setText(dateFormat.format(start));
    }

    /** The set container shows the location; the unset one invites choosing one. */
    private void showLocation() {
        // Only the name decides: an address without a name shows the unset container.
        boolean set = item.getLocationName() != null;
        locationTitle.setText(item.getLocationName());
        locationAddress.setText(item.getLocationAddress());
        locationContainerSet.setVisibility(set ? View.VISIBLE : View.GONE);
        locationContainerUnset.setVisibility(set ? View.GONE : View.VISIBLE);
    }

    private void showReminder() {
        reminder.setText(reminderLabel(item.getReminder()));
    }

    private String reminderLabel(Integer minutes) {
        // The minutes fill the format argument, so 30 gives the ad_hoc_event_reminder_minutes text
        // for 30; null gives the no-reminder text.
        return minutes == null ? getString(R.string.ad_hoc_event_no_reminder) : getString(R.string.ad_hoc_event_reminder_minutes, minutes);
    }
}
