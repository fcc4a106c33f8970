/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.TagAliasCallback): the outcome of setting an
 * alias or tags. There is no push service here, so the outcome is always a failure.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
