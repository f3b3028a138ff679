/*
 * An unchecked error whose message names the data class and view class of a delegate registered
 * twice.
 */
package com.sydato.bindableadapter.exception;

/**
 * Thrown when the same delegate is registered twice.
 */
public class DelegateAlreadyRegisteredException extends RuntimeException {

    public DelegateAlreadyRegisteredException(String dataClassName, String viewClassName) {
        super("A delegate binding " + dataClassName + " to " + viewClassName + " is already registered");
    }
}
