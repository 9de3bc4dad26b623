package com.norlaro.maintain.widget;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface IndexPredicate {
    /**
     * Tests the given index.
     */
    boolean matches ( int index );
}
