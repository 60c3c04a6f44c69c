/*
 * Dagger members injector for ImageLoader. injectMembers takes one value from each of its three
 * providers and writes them into the api, permissionRequester and contactsApi fields, in that
 * order. It runs no superclass injector, and create only wraps the constructor.
 */
package app.avatar.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.datastore.ContactsApi;
import app.navigation.PermissionRequester;
import uk.co.valroro.api.DiscipleApi;

public final class ServiceConsumerInjector implements MembersInjector<ImageLoader> {
  public final Provider<DiscipleApi> apiProvider;
  public final Provider<PermissionRequester> permissionRequesterProvider;
  public final Provider<ContactsApi> contactsApiProvider;

  public ServiceConsumerInjector(Provider<DiscipleApi> apiProvider, Provider<PermissionRequester> permissionRequesterProvider, Provider<ContactsApi> contactsApiProvider) {
    this.apiProvider = apiProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
    this.contactsApiProvider = contactsApiProvider;
  }

  @Override
  public void injectMembers(ImageLoader instance) {
    // The null check comes before any provider is asked, so a null instance causes no provider
    // work at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection.
    instance.api = apiProvider.get();
    instance.permissionRequester = permissionRequesterProvider.get();
    instance.contactsApi = contactsApiProvider.get();
  }

  public static MembersInjector<ImageLoader> create(Provider<DiscipleApi> apiProvider, Provider<PermissionRequester> permissionRequesterProvider, Provider<ContactsApi> contactsApiProvider) {
    return new ServiceConsumerInjector(apiProvider, permissionRequesterProvider, contactsApiProvider);
  }
}
