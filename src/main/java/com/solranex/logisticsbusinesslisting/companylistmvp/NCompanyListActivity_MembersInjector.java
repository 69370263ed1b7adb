/*
 * Dagger members injector for NCompanyListActivity that fills its package-visible retrofit field
 * from a Provider, either through injectMembers on an instance or through the static
 * injectRetrofit helper.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NCompanyListActivity_MembersInjector implements MembersInjector<NCompanyListActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public NCompanyListActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<NCompanyListActivity> create(Provider<Retrofit> retrofitProvider) {
    return new NCompanyListActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(NCompanyListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether activities share one Retrofit depends on
    // the provider's scope.
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(
      NCompanyListActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
