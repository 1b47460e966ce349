// Stand-in for the RongCloud IM SDK's UserInfo (chat service not served here): the name a chat user's messages carry.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
