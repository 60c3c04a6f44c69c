/*
 * Fills the two injectable fields of an existing AvatarChanger from two providers. It takes no
 * parent injector, so injectMembers assigns only avatarUploadService and userHelper.
 */
package app.di.account;

import app.navigation.UserHelper;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.AvatarUploadService;

public final class AvatarUploadMembersInjector implements MembersInjector<AvatarChanger> {
  public final Provider<AvatarUploadService> avatarUploadServiceProvider;

  public final Provider<UserHelper> userHelperProvider;

  public AvatarUploadMembersInjector(Provider<AvatarUploadService> avatarUploadServiceProvider, Provider<UserHelper> userHelperProvider) {
    this.avatarUploadServiceProvider = avatarUploadServiceProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(AvatarChanger instance) {
    // Null is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in order, so if avatarUploadServiceProvider.get() throws, userHelper is
    // left untouched.
    instance.avatarUploadService = avatarUploadServiceProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<AvatarChanger> create(Provider<AvatarUploadService> avatarUploadServiceProvider, Provider<UserHelper> userHelperProvider) {
    return new AvatarUploadMembersInjector(avatarUploadServiceProvider, userHelperProvider);
  }
}
