/*
 * Stand-in for the anlia group-list library (com.anlia.library.group): one group of a list, the
 * adapter position where it starts and its title.
 */
package com.anlia.library.group;

public class GroupItem {
    private final int startPosition;
    private String title;

    public GroupItem(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
