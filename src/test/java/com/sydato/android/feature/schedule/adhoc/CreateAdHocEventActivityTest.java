/*
 * Tests the screen that creates and edits an ad hoc schedule item, together with its location
 * search screen. Before each test, one item is stored in the dev database named by
 * CreateAdHocEventActivity.DATABASE_NAME, and the screen is opened on it through the intent that
 * start() builds, so most tests act on a loaded item. Values flow from the picker dialogs and the
 * search screen's result into the form fields. They flow from the form into the DAO when the
 * screen pauses or the delete button is pressed. Tests call detachAll before reading the DAO so
 * that loads and queries come from the database, not from cached entity objects.
 */
package com.sydato.android.feature.schedule.adhoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydato.android.AdHocScheduleItem;
import com.sydato.android.AdHocScheduleItemDao;
import com.sydato.android.DaoMaster;
import com.sydato.android.R;

import java.util.Arrays;
import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CreateAdHocEventActivityTest {

    private AdHocScheduleItemDao dao;
    private AdHocScheduleItem stored;
    private CreateAdHocEventActivity activity;

    @Before
    public void openStoredEvent() {
        dao = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), CreateAdHocEventActivity.DATABASE_NAME)
                .getAdHocScheduleItemDao();
        // The id is null, so insert assigns one and stores it on the entity, where stored.getId()
        // reads it. The event runs from 12:00 to 13:00.
        stored = new AdHocScheduleItem(null, "Lunch", "With the speakers", false,
                new DateTime(2030, 5, 1, 12, 0).getMillis(), new DateTime(2030, 5, 1, 13, 0).getMillis(), null, null, null);
        dao.insert(stored);
        // start() runs on a throwaway host so the test opens the screen with exactly the intent
        // the app builds, including the item id.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreateAdHocEventActivity.start(host, stored.getId());
        Intent started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(CreateAdHocEventActivity.class, started).setup().get();
    }

    @Test
    public void pickedStartDateAndTimeAreShown() {
        click(activity.startDate);
        // Clicking the start date opens a DatePickerDialog, picked up as the latest dialog shown.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker uses zero-based months, so 6 is July.
        datePicker.getDatePicker().updateDate(2030, 6, 20);
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));

        click(activity.startTime);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 9:45 on the time dialog before confirming it.
        timePicker.updateTime(9, 45);
        click(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));

        // The expected value uses Joda's one-based months: July 20 at 9:45, matching picker month
        // 6.
        DateTime picked = new DateTime(2030, 7, 20, 9, 45);
        // Formatting with the platform's locale formats keeps the comparison valid under any test
        // locale.
        assertEquals(DateFormat.getMediumDateFormat(activity).format(picked.toDate()), activity.startDate.getText().toString());
        assertEquals(DateFormat.getTimeFormat(activity).format(picked.toDate()), activity.startTime.getText().toString());
        // Picking a date and time leaves the loaded title unchanged.
        assertEquals("Lunch", activity.title.getText().toString());
    }

    @Test
    public void allDayShowsOnlyTheStartDate() {
        // Checking all-day hides the start and end rows and shows a single date row that repeats
        // the start date's text.
        activity.allDay.setChecked(true);

        assertEquals(View.GONE, activity.startContainer.getVisibility());
        assertEquals(View.GONE, activity.endContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.allDayStartContainer.getVisibility());
        assertEquals(activity.startDate.getText().toString(), activity.allDayStartDate.getText().toString());

        // Unchecking restores the timed start row and hides the all-day row again.
        activity.allDay.setChecked(false);
        assertEquals(View.VISIBLE, activity.startContainer.getVisibility());
        assertEquals(View.GONE, activity.allDayStartContainer.getVisibility());
    }

    @Test
    public void locationChosenOnTheLocationScreenIsShownAndRemoved() {
        ShadowActivity shadow = shadowOf(activity);
        // The unset location row opens the search screen for a result. Its intent both starts that
        // screen here and later routes the result back.
        click(activity.locationContainerUnset);
        Intent search = shadow.getNextStartedActivityForResult().intent;

        LocationSearchActivity searchActivity = Robolectric.buildActivity(LocationSearchActivity.class, search).setup().get();
        // The custom location row is hidden until a query is typed.
        assertEquals(View.GONE, searchActivity.customLocationContainer.getVisibility());
        ((EditText) searchActivity.findViewById(R.id.locationSearchQuery)).setText("Hall B ");
        // The query ends in a space, and the title shown later is "Hall B", so the custom name is
        // trimmed on the way through.
        click(searchActivity.customLocationContainer);
        ShadowActivity searchShadow = shadowOf(searchActivity);
        assertTrue(searchActivity.isFinishing());
        // Delivers the search screen's result code and intent to the event screen as if it had
        // returned.
        shadow.receiveResult(search, searchShadow.getResultCode(), searchShadow.getResultIntent());

        assertEquals(View.VISIBLE, activity.locationContainerSet.getVisibility());
        assertEquals(View.GONE, activity.locationContainerUnset.getVisibility());
        assertEquals("Hall B", activity.locationTitle.getText().toString());

        // Removing the location swaps the set row back for the unset one.
        click(activity.findViewById(R.id.removeLocation));
        assertEquals(View.GONE, activity.locationContainerSet.getVisibility());
        assertEquals(View.VISIBLE, activity.locationContainerUnset.getVisibility());
    }

    @Test
    public void typedTextListsTheGeocodersPlacesAndATapChoosesOne() {
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class,
                LocationSearchActivity.createIntent(activity, null, null)).setup().get();
        // The shadowed geocoder is given two places to answer with, so the list shows exactly two
        // rows.
        shadowOf(search.geocoder).setFromLocation(Arrays.asList(place("Hall B", "1 Expo Way"), place("Hall C", "2 Expo Way")));
        ((EditText) search.findViewById(R.id.locationSearchQuery)).setText("Hall");
        // Runs the posted search work so the results are bound into the list before it is read.
        ShadowLooper.idleMainLooper();
        RecyclerView places = search.locationsRecyclerView;
        assertEquals(2, places.getChildCount());
        assertEquals("1 Expo Way", ((TextView) places.getChildAt(0).findViewById(R.id.locationItemAddress)).getText().toString());

        // Tapping the second row finishes the search screen with that place's name and address as
        // result extras.
        click(places.getChildAt(1));
        assertTrue(search.isFinishing());
        Intent chosen = shadowOf(search).getResultIntent();
        assertEquals("Hall C", chosen.getStringExtra(LocationSearchActivity.EXTRA_LOCATION_NAME));
        assertEquals("2 Expo Way", chosen.getStringExtra(LocationSearchActivity.EXTRA_LOCATION_ADDRESS));
    }

    @Test
    public void anEventNoLongerStoredOpensAsANewOne() {
        // The stored item is deleted before reopening, so the id in the intent no longer matches a
        // row and the form opens empty instead of failing.
        dao.delete(stored);
        CreateAdHocEventActivity.start(activity, stored.getId());
        CreateAdHocEventActivity opened = Robolectric.buildActivity(CreateAdHocEventActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        assertEquals("", opened.title.getText().toString());
    }

    @Test
    public void newEventLeftWithoutATitleIsNotStored() {
        // Opened without extras and paused with an empty title, the new item is not written, so
        // the count stays at the one row inserted in setUp.
        Robolectric.buildActivity(CreateAdHocEventActivity.class).setup().pause();

        dao.detachAll();
        assertEquals(1, dao.count());
    }

    @Test
    public void newEventGivenATitleIsStoredOnLeaving() {
        ActivityController<CreateAdHocEventActivity> created = Robolectric.buildActivity(CreateAdHocEventActivity.class).setup();
        created.get().title.setText("Keynote");
        // Pausing is when a new item with a title gets written.
        created.pause();

        dao.detachAll();
        // unique() returns null when nothing matches and throws when more than one row matches, so
        // this expects exactly one "Keynote".
        assertNotNull(dao.queryBuilder().where(AdHocScheduleItemDao.Properties.Title.eq("Keynote")).unique());
    }

    @Test
    public void deleteRemovesTheStoredEventAndCloses() {
        // Delete removes the row and finishes the screen.
        click(activity.deleteEvent);

        assertTrue(activity.isFinishing());
        dao.detachAll();
        assertNull(dao.load(stored.getId()));
    }

    /**
     * Builds a geocoder result holding the feature name and first address line, which the search
     * list shows as title and address.
     */
    private static Address place(String name, String addressLine) {
        Address place = new Address(Locale.US);
        place.setFeatureName(name);
        place.setAddressLine(0, addressLine);
        return place;
    }

    /** Clicks, then runs the posted work: ButterKnife's debounced clicks are re-enabled by a posted task. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
