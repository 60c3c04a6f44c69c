/*
 * Holds one base injector and two providers and applies them in a fixed order to each
 * CustomUserValuesService it is given. The base type pairs Retrofit's Response with a Gson
 * JsonObject. The constructor and create are interchangeable; both only store their arguments, and
 * nothing is fetched until injectMembers runs.
 */
package uk.co.valroro.api.service;

import app.navigation.UserHelper;

import dagger.MembersInjector;

import com.google.gson.JsonObject;

import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

/**
 * Sets discipleApi and userHelper on a CustomUserValuesService, after the fields of its
 * UncachedService<Response, JsonObject> base.
 */
public final class CustomUserValuesService_MembersInjector
    implements MembersInjector<CustomUserValuesService> {
  /**
   * Runs before the subclass fields are assigned, so base-class fields are filled first.
   */
  public final MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<UserHelper> userHelperProvider;

  public CustomUserValuesService_MembersInjector(
      MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(CustomUserValuesService instance) {
    // A null target raises NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Providers are queried on every injection. Two services injected in turn may or may not share
    // a DiscipleApi or UserHelper, depending on how each provider is bound.
    instance.discipleApi = discipleApiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<CustomUserValuesService> create(
      MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new CustomUserValuesService_MembersInjector(
        supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
