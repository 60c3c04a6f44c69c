/*
 * Dagger member injector for MagicLinkEmailActivity. injectMembers refuses a null target with a
 * NullPointerException, runs the BaseActionBarActivity injector on the same object for the
 * inherited fields, then sets magicLinksService from its provider; create is a static factory
 * around the constructor.
 */
package app.di;

import dagger.MembersInjector;

import uk.co.valroro.activity.MagicLinkEmailActivity;
import uk.co.valroro.api.service.MagicLinksService;
import javax.inject.Provider;

public final class MagicLinkEmailActivityInjector implements MembersInjector<MagicLinkEmailActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  public final Provider<MagicLinksService> magicLinksService;

  public MagicLinkEmailActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<MagicLinksService> magicLinksService) {
    this.baseInjector = baseInjector;
    this.magicLinksService = magicLinksService;
  }

  @Override
  public void injectMembers(MagicLinkEmailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // get() is called on every injection, so each activity receives whatever the binding yields at
    // that moment.
    instance.magicLinksService = magicLinksService.get();
  }

  public static MembersInjector<MagicLinkEmailActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<MagicLinksService> magicLinksService) {
    return new MagicLinkEmailActivityInjector(baseInjector, magicLinksService);
  }
}
