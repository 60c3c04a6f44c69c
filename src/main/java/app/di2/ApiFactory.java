/*
 * Builds a GroupMembersApi on each get() call by taking a Retrofit instance from the injected
 * provider and passing it to the module's provideGroupMembersApi; create is a static shorthand for
 * the constructor.
 */
package app.di2;

import app.groupmembers.GroupMembersApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import uk.co.valroro.application.ApiModule;

public final class ApiFactory implements Factory<GroupMembersApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofitProvider;

  public ApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GroupMembersApi get() {
    GroupMembersApi result = module.provideGroupMembersApi(retrofitProvider.get());
    // A null from the module fails here with a NullPointerException instead of reaching the
    // caller.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<GroupMembersApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiFactory(module, retrofitProvider);
  }
}
