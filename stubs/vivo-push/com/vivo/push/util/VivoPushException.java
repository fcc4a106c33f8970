/*
 * Stand-in for the vivo push SDK (com.vivo.push.util.VivoPushException): thrown when push cannot be
 * set up.
 */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
