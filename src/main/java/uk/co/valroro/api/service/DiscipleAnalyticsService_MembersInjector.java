/*
 * Injects a DiscipleAnalyticsService with its single field, discipleAnalyticsApi, taken from the
 * provider. No base-class injector is held, so nothing declared above DiscipleAnalyticsService is
 * filled here. The constructor and create only store the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleAnalyticsApi;

public final class DiscipleAnalyticsService_MembersInjector implements MembersInjector<DiscipleAnalyticsService> {
  public final Provider<DiscipleAnalyticsApi> discipleAnalyticsApiProvider;

  public DiscipleAnalyticsService_MembersInjector(Provider<DiscipleAnalyticsApi> discipleAnalyticsApiProvider) {
    this.discipleAnalyticsApiProvider = discipleAnalyticsApiProvider;
  }

  @Override
  public void injectMembers(DiscipleAnalyticsService instance) {
    if (instance == null) {
      // A null instance raises NullPointerException before the provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.discipleAnalyticsApi = discipleAnalyticsApiProvider.get();
  }

  public static MembersInjector<DiscipleAnalyticsService> create(Provider<DiscipleAnalyticsApi> discipleAnalyticsApiProvider) {
    return new DiscipleAnalyticsService_MembersInjector(discipleAnalyticsApiProvider);
  }
}
