/*
 * Stand-in for the SoulPermission library (com.qw.soul.permission): the names of several
 * permissions asked for together.
 */
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }

    public String[] getPermissionsString() {
        return names.clone();
    }
}
