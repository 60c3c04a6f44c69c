/*
 * Supplies a ContactsApi by fetching a Context from its provider at each get() and passing it to
 * the module's provideContactsApi; a null from the module becomes a NullPointerException, and
 * create is a shorthand for the constructor.
 */
package app.di2;

import android.content.Context;

import app.datastore.ContactsApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.application.ApiModule;

public final class StorageFactory implements Factory<ContactsApi> {
  public final ApiModule module;
  public final Provider<Context> contextProvider;

  public StorageFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsApi get() {
    // The Context is fetched anew on each call rather than held by the factory.
    ContactsApi result = module.provideContactsApi(contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ContactsApi> create(ApiModule module, Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }
}
