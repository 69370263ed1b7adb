// Stands in for ShareSDK's Platform (a sign-in service): showUser reports, on the main thread, the user given by the
// JVM properties sharesdk.<name>.userId, sharesdk.<name>.userName and sharesdk.<name>.userIcon (onComplete,
// and the PlatformDb keeps them), or onError when no userId is set. isValid() is true once a user is kept.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    /** context: any context of the app; null takes the one given to ShareSDK.initSDK. */
    protected Platform(String name, Context context) {
        this.name = name;
        db = new PlatformDb(name, context != null ? context : ShareSDK.context);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(db.getUserId());
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final String prefix = "sharesdk." + name + ".";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userId = System.getProperty(prefix + "userId");
                if (TextUtils.isEmpty(userId)) {
                    if (listener != null) listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(name + " 授权失败"));
                    return;
                }
                String userName = System.getProperty(prefix + "userName");
                String userIcon = System.getProperty(prefix + "userIcon");
                db.save(userId, userName, userIcon);
                HashMap<String, Object> res = new HashMap<>();
                res.put("userId", userId);
                res.put("nickname", userName);
                res.put("icon", userIcon);
                if (listener != null) listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }
}
