/*
 * Entity for a guide_menu_item row: its id, display name and purpose.
 */
package com.sydato.android.guide;

/**
 * An entry of a guide's menu; its purpose names the feature it opens, e.g. "Attendees".
 */
public class GuideMenuItem {

    Long id;
    String name;
    String purpose;

    public String getName() {
        return name;
    }
}
