/*
 * Dagger factory: get constructs a SpeedAverager with its no-argument constructor and runs the
 * member injector on it before returning it. create wraps a given injector in a new factory.
 */
package app.stream;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SpeedAveragerFactory implements Factory<SpeedAverager> {
  public final MembersInjector<SpeedAverager> membersInjector;

  public SpeedAveragerFactory(MembersInjector<SpeedAverager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SpeedAverager get() {
    SpeedAverager instance = new SpeedAverager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SpeedAverager> create(MembersInjector<SpeedAverager> membersInjector) {
    return new SpeedAveragerFactory(membersInjector);
  }
}
