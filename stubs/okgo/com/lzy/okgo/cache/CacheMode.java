/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): how a request uses stored replies.
 * The app only asks for NO_CACHE: every request goes to the network and nothing is stored.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE here; OkGo defines more modes.
     */
    NO_CACHE
}
