/*
 * Entity holding only the row id of a guide_event row.
 */
package com.sydato.android.guide;

/**
 * A session of a guide.
 */
public class GuideEvent {

    Long id;
}
