/*
 * Fragment base whose openActivity starts a screen from the hosting activity, copying a bundle's
 * extras when one is given. It builds the Intent from getActivity(), so call it only while the
 * fragment is attached.
 */
package com.solranex.logisticsbusinesslisting.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 所有 Fragment 的基类
 */
public class BaseFragment extends Fragment {

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
