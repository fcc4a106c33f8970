/*
 * Read-only holder for a single count that arrives as a string.
 */
package com.cydavio.syrjys.prescribe.ui;

/**
 * A count sent as text.
 */
public class CountStringBean {
    private String count;

    public String getCount() {
        return count;
    }
}
