package com.solranex.logisticsbusinesslisting;

import android.content.Context;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BaseApplicationTest extends AppTestBase {

    @Test
    public void startRestoresTheSavedSession() {
        BaseApplication app = BaseApplication.instance;
        app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putBoolean("islogin", true).putInt("i_ui_identifier", 1)
                .putString("nvc_user_name", "13800000001").putString("nvc_company", "顺通").commit();

        app.onCreate();

        assertTrue(BaseApplication.isLogin);
        assertEquals(1, BaseApplication.i_ui_identifier);
        assertEquals("13800000001", BaseApplication.nvc_user_name);
        assertEquals("顺通", BaseApplication.nvc_company);
        assertEquals("1.0", BaseApplication.VersionName);
        assertNotNull(app.component());
        assertNotNull(BaseApplication.utils);
    }
}
