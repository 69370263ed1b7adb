// Stands in for ShareSDK's PlatformDb: the authorised user of one platform, kept in the preferences "ShareSDK_<name>".
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences sp;

    PlatformDb(String platformName, Context context) {
        sp = context.getSharedPreferences("ShareSDK_" + platformName, 0);
    }

    void save(String userId, String userName, String userIcon) {
        sp.edit().putString("userId", userId).putString("userName", userName).putString("userIcon", userIcon).apply();
    }

    public String getUserId() {
        return sp.getString("userId", null);
    }

    public String getUserName() {
        return sp.getString("userName", null);
    }

    public String getUserIcon() {
        return sp.getString("userIcon", null);
    }
}
