/*
 * Vertical profile layout whose first child is the app bar and whose remaining children are pages.
 * setPage shows exactly one page and remembers its index, which getCurrentPage returns. setView
 * fills in the name from the user's first and last name.
 */
package com.sydato.android.feature.user.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.rest.model.User;

import java.util.ArrayList;

/**
 * The profile screen, a vertical layout: the app bar with the user's name, then its pages, of
 * which one shows at a time: messages (0), alerts (1) and connections (2).
 */
public class UserProfileContainerView extends LinearLayout {

    /**
     * Every call to getAllConnections returns this same list instance, so a caller that changes it
     * changes this view's list.
     */
    private final ArrayList<User> connections = new ArrayList<>();
    private int currentPage;

    public UserProfileContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(User user) {
        ((TextView) findViewById(R.id.profileName)).setText(user.getFirstName() + " " + user.getLastName());
    }

    /**
     * Shows one page: the children after the app bar, in page order.
     */
    public void setPage(int page) {
        currentPage = page;
        // Starts at child 1 to skip the app bar, so page 0 is child 1. For example, setPage(2)
        // shows child 3 and hides children 1 and 2. An out-of-range page hides every page.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i - 1 == page ? VISIBLE : GONE);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Records nothing: an alert is only its row id and keeps no read state, and nothing reads one.
     */
    public void updateAlertsReadState() {
    }

    /**
     * The users the connections page lists.
     */
    public ArrayList<User> getAllConnections() {
        return connections;
    }
}
