/*
 * Carries the nine column values of one ad hoc schedule row as nullable wrappers, so a SQL NULL in
 * any column can round-trip unchanged. AdHocScheduleItemDao fills it either through the full
 * constructor or through the setters, and reads it back through the getters when it binds an
 * insert or update.
 */
package com.sydato.android;

/**
 * Entity for one row of ad_hoc_schedule_item: an event the user adds to their own schedule on the
 * ad hoc event screen.
 */
public class AdHocScheduleItem {

    /**
     * This is null until the row is inserted. The DAO then writes the generated row id back here.
     */
    private Long id;
    private String title;
    private String description;
    /**
     * Kept as a Boolean so an unknown value stays null. The DAO stores true as 1 and false as 0,
     * and reads any nonzero number back as true.
     */
    private Boolean allDay;
    /** Milliseconds since the epoch. */
    private Long startTime;
    /**
     * Held in an INTEGER column like startTime. The class sets no ordering rule between the two.
     */
    private Long endTime;
    private String locationName;
    private String locationAddress;
    /** Minutes before the start, or null for no reminder. */
    private Integer reminder;

    /**
     * Leaves every field null, which is the state of a new row before its fields are set and it is
     * inserted.
     */
    public AdHocScheduleItem() {
    }

    /**
     * The argument order matches the column order 0 to 8, the same order in which readEntity
     * passes the cursor values.
     */
    public AdHocScheduleItem(Long id, String title, String description, Boolean allDay, Long startTime, Long endTime,
            String locationName, String locationAddress, Integer reminder) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.allDay = allDay;
        this.startTime = startTime;
        this.endTime = endTime;
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.reminder = reminder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getAllDay() {
        return allDay;
    }

    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public Integer getReminder() {
        return reminder;
    }

    public void setReminder(Integer reminder) {
        this.reminder = reminder;
    }
}
