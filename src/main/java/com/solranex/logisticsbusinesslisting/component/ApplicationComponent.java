/*
 * Dagger singleton component built from ApplicationModule that injects dependencies into the
 * application object and the company list activity.
 */
package com.solranex.logisticsbusinesslisting.component;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.companylistmvp.NCompanyListActivity;
import com.solranex.logisticsbusinesslisting.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    void inject(BaseApplication application);
    void inject(NCompanyListActivity activity);
}
