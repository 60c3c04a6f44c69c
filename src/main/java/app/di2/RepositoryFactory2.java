/*
 * Supplies a MembersRepository by asking its provider for a GroupMembersApi on each get() and
 * passing it to the module's provideMembersRepository. A null result throws a
 * NullPointerException, and create wraps the constructor without further checks.
 */
package app.di2;

import app.groupmembers.GroupMembersApi;
import app.members.repository.MembersRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.application.ApiModule;

public final class RepositoryFactory2 implements Factory<MembersRepository> {
  public final ApiModule module;
  public final Provider<GroupMembersApi> groupMembersApiProvider;

  public RepositoryFactory2(ApiModule module, Provider<GroupMembersApi> groupMembersApiProvider) {
    this.module = module;
    this.groupMembersApiProvider = groupMembersApiProvider;
  }

  @Override
  public MembersRepository get() {
    // The API is taken from the provider here rather than in the constructor, so it is not built
    // until get() is called.
    MembersRepository result = module.provideMembersRepository(groupMembersApiProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<MembersRepository> create(ApiModule module, Provider<GroupMembersApi> groupMembersApiProvider) {
    return new RepositoryFactory2(module, groupMembersApiProvider);
  }
}
