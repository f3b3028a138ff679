/*
 * An unchecked error whose message names the item class that no delegate accepts.
 */
package com.sydato.bindableadapter.exception;

/**
 * Thrown when an item is given to the adapter whose class has no registered delegate.
 */
public class DelegateNotFoundException extends RuntimeException {

    public DelegateNotFoundException(String itemClassName) {
        super("No delegate is registered for items of type " + itemClassName);
    }
}
