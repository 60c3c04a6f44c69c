/*
 * Builds an OkHttpClient on each get() by taking an Application, a Cache and a ContactsApi from
 * their providers and passing them to the module's provideOkHttpClient. The factory holds no
 * client, so reuse across calls rests on the module and on how the providers are scoped. A null
 * result is rejected with a NullPointerException.
 */
package app.di2;

import android.app.Application;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import app.datastore.ContactsApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.application.ApiModule;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  public final ApiModule module;
  public final Provider<Application> applicationProvider;
  public final Provider<Cache> cacheProvider;
  public final Provider<ContactsApi> contactsApiProvider;

  public OkHttpClientFactory(ApiModule module, Provider<Application> applicationProvider, Provider<Cache> cacheProvider, Provider<ContactsApi> contactsApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.contactsApiProvider = contactsApiProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are asked left to right, application first, every time this runs.
    OkHttpClient result =
        module.provideOkHttpClient(applicationProvider.get(), cacheProvider.get(), contactsApiProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient> create(ApiModule module, Provider<Application> applicationProvider, Provider<Cache> cacheProvider, Provider<ContactsApi> contactsApiProvider) {
    return new OkHttpClientFactory(module, applicationProvider, cacheProvider, contactsApiProvider);
  }
}
