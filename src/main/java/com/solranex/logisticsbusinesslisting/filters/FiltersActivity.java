/*
 * Host screen for the filter UI. It sets no layout of its own. Instead it puts a FiltersFragment
 * into the window's content area and builds a FiltersPresenter over that fragment and this
 * activity.
 */
package com.solranex.logisticsbusinesslisting.filters;

import android.os.Bundle;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.filters.presenter.FiltersPresenter;
import com.solranex.logisticsbusinesslisting.filters.view.FiltersFragment;

/**
 * 资源筛选页：放入 FiltersFragment 并为它建 FiltersPresenter，结果由 FiltersFragment 经 EventBus 发出
 */
public class FiltersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        // Both newInstance arguments are empty strings.
        FiltersFragment fragment = FiltersFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        // The presenter is created here but not kept in a field.
        new FiltersPresenter(fragment, this);
    }
}
