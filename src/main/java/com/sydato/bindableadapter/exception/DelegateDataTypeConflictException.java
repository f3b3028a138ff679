/*
 * An unchecked error whose message names the data class that two delegates both claim.
 */
package com.sydato.bindableadapter.exception;

/**
 * Thrown when a delegate is registered for a data class that another delegate already handles.
 */
public class DelegateDataTypeConflictException extends RuntimeException {

    public DelegateDataTypeConflictException(String dataClassName) {
        super("Another delegate is already registered for data type " + dataClassName);
    }
}
