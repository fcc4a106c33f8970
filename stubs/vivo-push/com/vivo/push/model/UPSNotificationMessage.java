/*
 * Stand-in for the vivo push SDK (com.vivo.push.model.UPSNotificationMessage): a clicked
 * notification. None arrives here, as there is no push service.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
}
