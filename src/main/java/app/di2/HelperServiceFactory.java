/*
 * Supplies the GroupsApi that ApiModule creates from Retrofit, resolving the Retrofit provider on
 * every get.
 */
package app.di2;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.groups.GroupsApi;
import uk.co.valroro.application.ApiModule;

public final class HelperServiceFactory implements Factory<GroupsApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofitProvider;

  public HelperServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<GroupsApi> create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HelperServiceFactory(module, retrofitProvider);
  }

  @Override public GroupsApi get() {
    // SettingsFactory takes a Provider of this GroupsApi type to build the groups repository; the
    // null check turns a missing API into an immediate NullPointerException.
    GroupsApi result = module.provideGroupsApi(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
