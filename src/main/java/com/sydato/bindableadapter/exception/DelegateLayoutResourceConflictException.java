/*
 * An unchecked error whose message gives, in hex, the layout resource id that two delegates claim.
 */
package com.sydato.bindableadapter.exception;

/**
 * Thrown when a delegate is registered with a layout resource that another delegate already uses.
 */
public class DelegateLayoutResourceConflictException extends RuntimeException {

    public DelegateLayoutResourceConflictException(int layoutResource) {
        // Integer.toHexString drops leading zeros, so 255 prints as 0xff.
        super("Another delegate is already registered for layout resource 0x" + Integer.toHexString(layoutResource));
    }
}
