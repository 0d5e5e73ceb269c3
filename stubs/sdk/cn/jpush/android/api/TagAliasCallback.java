// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (the JPush SDK is not available
// here): the answer to JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
