/*
 * Binds the ad-hoc event screen's views to fields of CreateAdHocEventActivity and routes their
 * taps and the all-day switch to its handler methods. The two-argument constructor does all the
 * lookups under one root view. The one-argument form passes the window's decor view, so it must
 * run after the activity's content view is set. Each view that gets a listener is also kept in a
 * private field so that unbind can detach the listener later. unbind clears every field it filled
 * and may run only once; a second call throws.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentEditText;

public class CreateAdHocEventActivity_ViewBinding implements Unbinder {
  private CreateAdHocEventActivity target;

  /**
   * This and the other view fields below are held only so unbind can remove the listener set on
   * that view; the activity's own fields are cleared separately.
   */
  private View view2131296356;

  private View view2131297432;

  private View view2131297436;

  private View view2131296690;

  private View view2131296692;

  private View view2131296359;

  private View view2131296307;

  private View view2131296306;

  private View view2131296620;

  private View view2131296304;

  private View view2131297251;

  private View view2131296310;

  /**
   * The decor view is the root of the whole window, so any id in the inflated layout can be found;
   * if the layout is not inflated yet, the first required lookup throws.
   */
  public CreateAdHocEventActivity_ViewBinding(CreateAdHocEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAdHocEventActivity_ViewBinding(final CreateAdHocEventActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for each view that both fills a field and gets a listener: it is
    // looked up once, then cast, stored and wired, so the field and the listener share one
    // instance.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adHocEventTitle, "field 'title'", ComponentEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.adHocEventDescription, "field 'description'", TextView.class);
    // Looked up untyped first so the same object can be kept for unbind; castView then checks that
    // it is a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.allDayEventSwitch, "field 'allDay' and method 'allDaySwitched'");
    target.allDay = Utils.castView(view, R.id.allDayEventSwitch, "field 'allDay'", SwitchCompat.class);
    view2131296356 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.allDaySwitched(p1);
      }
    });
    target.startContainer = Utils.findRequiredView(source, R.id.startContainer, "field 'startContainer'");
    target.endContainer = Utils.findRequiredView(source, R.id.endContainer, "field 'endContainer'");
    view = Utils.findRequiredView(source, R.id.startDate, "field 'startDate' and method 'setStartDate'");
    target.startDate = Utils.castView(view, R.id.startDate, "field 'startDate'", TextView.class);
    view2131297432 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one is handled,
    // so a quick double tap calls setStartDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'setStartTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", TextView.class);
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'setEndDate'");
    target.endDate = Utils.castView(view, R.id.endDate, "field 'endDate'", TextView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'setEndTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", TextView.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndTime();
      }
    });
    target.allDayStartContainer = Utils.findRequiredView(source, R.id.allDayStartContainer, "field 'allDayStartContainer'");
    view = Utils.findRequiredView(source, R.id.allDayStartDate, "field 'allDayStartDate' and method 'setAllDayStartDate'");
    target.allDayStartDate = Utils.castView(view, R.id.allDayStartDate, "field 'allDayStartDate'", TextView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllDayStartDate();
      }
    });
    // Kept as a plain View with no cast, so only its presence is checked; the set and unset
    // location containers have separate handlers.
    view = Utils.findRequiredView(source, R.id.adHocEventLocationContainerUnset, "field 'locationContainerUnset' and method 'clickLocationUnset'");
    target.locationContainerUnset = view;
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocationUnset();
      }
    });
    view = Utils.findRequiredView(source, R.id.adHocEventLocationContainerSet, "field 'locationContainerSet' and method 'clickLocationSet'");
    target.locationContainerSet = view;
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocationSet();
      }
    });
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationTitle, "field 'locationTitle'", TextView.class);
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationAddress, "field 'locationAddress'", TextView.class);
    target.reminder = Utils.findRequiredViewAsType(source, R.id.adHocEventReminder, "field 'reminder'", TextView.class);
    // Cast to ComponentButton, so a layout that uses another widget type for this id fails here
    // rather than later.
    view = Utils.findRequiredView(source, R.id.delete_event, "field 'deleteEvent' and method 'deleteEvent'");
    target.deleteEvent = Utils.castView(view, R.id.delete_event, "field 'deleteEvent'", ComponentButton.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEvent();
      }
    });
    target.startEndTimeDivider = Utils.findRequiredView(source, R.id.startEndTimeDivider, "field 'startEndTimeDivider'");
    target.visibilityNoticeLock = Utils.findRequiredView(source, R.id.visibilityNoticeLock, "field 'visibilityNoticeLock'");
    target.visibilityNoticeText = Utils.findRequiredView(source, R.id.visibilityNoticeText, "field 'visibilityNoticeText'");
    // Bound for its click only: the activity gets no field for this view, so the private field is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.adHocEventDescriptionContainer, "method 'clickDescription'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDescription();
      }
    });
    // Like the description container, this view fills no field on the activity and is reached only
    // through its listener.
    view = Utils.findRequiredView(source, R.id.removeLocation, "method 'removeLocation'");
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.adHocEventReminderContainer, "method 'setReminder'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReminder();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled
    // through it.
    CreateAdHocEventActivity target = this.target;
    // Makes unbind single-use: once target is null, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity keeps no references to the views of a layout that is being torn down.
    target.toolbar = null;
    target.title = null;
    target.description = null;
    target.allDay = null;
    target.startContainer = null;
    target.endContainer = null;
    target.startDate = null;
    target.startTime = null;
    target.endDate = null;
    target.endTime = null;
    target.allDayStartContainer = null;
    target.allDayStartDate = null;
    target.locationContainerUnset = null;
    target.locationContainerSet = null;
    target.locationTitle = null;
    target.locationAddress = null;
    target.reminder = null;
    target.deleteEvent = null;
    target.startEndTimeDivider = null;
    target.visibilityNoticeLock = null;
    target.visibilityNoticeText = null;

    ((CompoundButton) view2131296356).setOnCheckedChangeListener(null);
    view2131296356 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
