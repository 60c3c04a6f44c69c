/*
 * Dagger members injector for JsonConfigurationParser: it writes a Gson taken from the provider
 * into the parser's gson field.
 */
package uk.co.valroro.helpers.navmenu;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JsonConfigurationParser_MembersInjector
    implements MembersInjector<JsonConfigurationParser> {
  public final Provider<Gson> gsonProvider;

  public JsonConfigurationParser_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<JsonConfigurationParser> create(
      Provider<Gson> gsonProvider) {
    return new JsonConfigurationParser_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(JsonConfigurationParser instance) {
    // A null instance fails with a NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether parsers share one Gson depends on how
    // it is bound.
    instance.gson = gsonProvider.get();
  }
}
