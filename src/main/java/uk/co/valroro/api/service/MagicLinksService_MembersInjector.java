/*
 * Fills a MagicLinksService through Dagger's MembersInjector contract. The UncachedService<String,
 * String> supertype injector runs first. After it, discipleApi and then context are read from
 * their providers and assigned directly to the instance's fields. create only forwards its three
 * arguments to the constructor.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class MagicLinksService_MembersInjector implements MembersInjector<MagicLinksService> {
  public final MembersInjector<UncachedService<String, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;

  public MagicLinksService_MembersInjector(
      MembersInjector<UncachedService<String, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(MagicLinksService instance) {
    // The null check comes before the supertype call, so a null target stops here without touching
    // any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<MagicLinksService> create(
      MembersInjector<UncachedService<String, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    return new MagicLinksService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider);
  }
}
