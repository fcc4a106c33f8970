/*
 * Holds the string keys the app stores and reads values under through SPUtils; each key's text is
 * its own name.
 */
package com.cydavio.mylibrary.baseapp;

/**
 * Keys of values kept in SPUtils' store.
 */
public class SpData {
    /** The cached patient list (JSON of the last full list). */
    public static final String kaifanghuanzhe = "kaifanghuanzhe";
    /** The time sign of that cached list, sent back to fetch only what changed since. */
    public static final String kaifanglasttime = "kaifanglasttime";
    public static final String ZHU_LI_ID = "ZHU_LI_ID";
}
