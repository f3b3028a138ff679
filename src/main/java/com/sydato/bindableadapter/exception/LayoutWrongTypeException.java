/*
 * An unchecked error reporting the layout's name, the view class the delegate expects, and the
 * class its root actually has.
 */
package com.sydato.bindableadapter.exception;

/**
 * Thrown when a delegate's layout does not inflate into the view class the delegate was given.
 */
public class LayoutWrongTypeException extends RuntimeException {

    public LayoutWrongTypeException(String layoutResourceName, String expectedViewClassName, String actualViewClassName) {
        super("Layout " + layoutResourceName + " must have a root of type " + expectedViewClassName
                + ", but it is " + actualViewClassName);
    }
}
