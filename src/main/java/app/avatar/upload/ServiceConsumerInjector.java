package app.avatar.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.datastore.ContactsApi;
import app.navigation.PermissionRequester;
import uk.co.valroro.api.DiscipleApi;

/**
 * Injects ImageLoader's api, permissionRequester and contactsApi fields. No superclass injector is
 * chained.
 */
public final class ServiceConsumerInjector implements MembersInjector<ImageLoader> {
  public final Provider<DiscipleApi> apiProvider;
  public final Provider<PermissionRequester> sessionProvider;
  public final Provider<ContactsApi> settingsProvider;

  public ServiceConsumerInjector(Provider<DiscipleApi> apiProvider, Provider<PermissionRequester> sessionProvider, Provider<ContactsApi> settingsProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(ImageLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // sessionProvider supplies the PermissionRequester and settingsProvider the ContactsApi. Each
    // provider is asked once per injection.
    instance.api = apiProvider.get();
    instance.permissionRequester = sessionProvider.get();
    instance.contactsApi = settingsProvider.get();
  }

  public static MembersInjector<ImageLoader> create(Provider<DiscipleApi> apiProvider, Provider<PermissionRequester> sessionProvider, Provider<ContactsApi> settingsProvider) {
    return new ServiceConsumerInjector(apiProvider, sessionProvider, settingsProvider);
  }
}
