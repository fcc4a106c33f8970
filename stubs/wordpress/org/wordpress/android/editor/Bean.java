/*
 * Stand-in for the WordPress Android editor's Bean (org.wordpress.android.editor): a data class
 * with no fields of its own, which Gson fills from any JSON object; the app only checks that the
 * reply's data came.
 */
package org.wordpress.android.editor;

public class Bean {
}
