/*
 * Holds the observers registered by an activity's views and calls each one's onResume, in
 * registration order, whenever the owning activity resumes; ObservableActivity is what fires it.
 */
package com.sydato.android.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes an activity's lifecycle calls on to the observers registered with it.
 */
public class ActivityDelegate {

    /**
     * Overrides the callbacks it needs; the others do nothing.
     */
    public static class Observer {

        public void onResume() {
        }
    }

    private final List<Observer> observers = new ArrayList<>();

    public void register(Observer observer) {
        observers.add(observer);
    }

    /**
     * Package-private, so only code in this package, such as ObservableActivity, can fire the
     * callbacks.
     */
    void onResume() {
        for (Observer observer : observers) {
            observer.onResume();
        }
    }
}
