/*
 * An immutable pair read by NotificationAlertView's layout. START lines up the left edges and END
 * the right edges, measured in window coordinates whatever the layout direction.
 */
package com.sydato.android.feature.alert;

import android.view.View;

/**
 * The view an alert view sits on, and which of its edges the alert view lines up with.
 */
public class AnchorViewInfo {

    public enum ALIGNMENT {
        START, END
    }

    public final ALIGNMENT alignment;
    public final View anchor;

    public AnchorViewInfo(ALIGNMENT alignment, View anchor) {
        this.alignment = alignment;
        this.anchor = anchor;
    }
}
