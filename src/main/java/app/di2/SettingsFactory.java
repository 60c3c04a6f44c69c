/*
 * Supplies the GroupsRepository that ApiModule builds from a GroupsApi, the type
 * HelperServiceFactory produces from Retrofit.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.groups.GroupsApi;
import app.groups.repository.GroupsRepository;
import uk.co.valroro.application.ApiModule;

public final class SettingsFactory implements Factory<GroupsRepository> {
  public final ApiModule module;
  public final Provider<GroupsApi> groupsApiProvider;

  public SettingsFactory(ApiModule module, Provider<GroupsApi> groupsApiProvider) {
    this.module = module;
    this.groupsApiProvider = groupsApiProvider;
  }

  public static Factory<GroupsRepository> create(ApiModule module,
      Provider<GroupsApi> groupsApiProvider) {
    return new SettingsFactory(module, groupsApiProvider);
  }

  @Override public GroupsRepository get() {
    // The GroupsApi provider is resolved on every get, and the module call that follows decides
    // whether a new repository is made; a null one is rejected with a NullPointerException.
    GroupsRepository result = module.provideGroupsRepository(groupsApiProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
