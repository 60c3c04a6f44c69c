/*
 * Dagger factory: get constructs a StreamController with its no-argument constructor and runs the
 * member injector on it before returning it. create wraps a given injector in a new factory.
 */
package app.stream;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class StreamControllerFactory implements Factory<StreamController> {
  public final MembersInjector<StreamController> membersInjector;

  public StreamControllerFactory(MembersInjector<StreamController> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public StreamController get() {
    StreamController instance = new StreamController();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StreamController> create(MembersInjector<StreamController> membersInjector) {
    return new StreamControllerFactory(membersInjector);
  }
}
