/*
 * Stand-in for the FlycoTabLayout library (com.flyco.tablayout): one tab's data for
 * CommonTabLayout, its title and its icons (drawable ids; 0 for none) when selected or not.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
