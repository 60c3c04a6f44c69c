package app.di2;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates MainController, then fills its injected fields.
 */
public final class MainControllerFactory implements Factory<MainController> {
  public final MembersInjector<MainController> membersInjector;

  public MainControllerFactory(MembersInjector<MainController> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MainController get() {
    MainController instance = new MainController();
    // Fields stay unset until this call, so the constructor cannot use them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainController> create(MembersInjector<MainController> membersInjector) {
    return new MainControllerFactory(membersInjector);
  }
}
