/*
 * Dagger members injector that completes an AvatarUploadThread after construction. It first runs
 * the Thread members injector, then sets api from a fresh apiProvider.get call.
 */
package app.avatar.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class AvatarUploadThreadInjector implements MembersInjector<AvatarUploadThread> {
  public final MembersInjector<Thread> superMembersInjector;
  public final Provider<DiscipleApi> apiProvider;

  public AvatarUploadThreadInjector(MembersInjector<Thread> superMembersInjector, Provider<DiscipleApi> apiProvider) {
    this.superMembersInjector = superMembersInjector;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(AvatarUploadThread instance) {
    // A null instance is rejected before any injection step runs, so the injection never stops
    // partway through.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first and the subclass field last.
    superMembersInjector.injectMembers(instance);
    instance.api = apiProvider.get();
  }

  public static MembersInjector<AvatarUploadThread> create(MembersInjector<Thread> superMembersInjector, Provider<DiscipleApi> apiProvider) {
    return new AvatarUploadThreadInjector(superMembersInjector, apiProvider);
  }
}
