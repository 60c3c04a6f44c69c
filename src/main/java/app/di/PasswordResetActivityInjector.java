/*
 * Dagger member injector for PasswordresetActivity. After a null check it lets the
 * BaseActionBarActivity injector fill the inherited fields, then pulls one instance each from the
 * password-reset and image providers into the activity; create wraps the constructor.
 */
package app.di;

import dagger.MembersInjector;

import uk.co.valroro.activity.PasswordresetActivity;
import uk.co.valroro.api.service.PasswordResetService;
import app.navigation.ImageHelper;
import javax.inject.Provider;

public final class PasswordResetActivityInjector implements MembersInjector<PasswordresetActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  public final Provider<PasswordResetService> passwordResetService;

  public final Provider<ImageHelper> imageHelper;

  public PasswordResetActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<PasswordResetService> passwordResetService, Provider<ImageHelper> imageHelper) {
    this.baseInjector = baseInjector;
    this.passwordResetService = passwordResetService;
    this.imageHelper = imageHelper;
  }

  @Override
  public void injectMembers(PasswordresetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set first; if that call throws, the two fields below stay unset.
    baseInjector.injectMembers(instance);
    instance.resetService = passwordResetService.get();
    // The ImageHelper is stored under the name imageLoader, so code in the activity reaches it by
    // that name rather than imageHelper.
    instance.imageLoader = imageHelper.get();
  }

  public static MembersInjector<PasswordresetActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<PasswordResetService> passwordResetService, Provider<ImageHelper> imageHelper) {
    return new PasswordResetActivityInjector(baseInjector, passwordResetService, imageHelper);
  }
}
