/*
 * Dagger factory that creates a new FmConversationUpdater on every get and runs the members
 * injector on it before returning. Each get therefore builds a distinct hub instance.
 */
package app.di2;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FmConversationUpdaterFactory implements Factory<FmConversationUpdater> {
  public final MembersInjector<FmConversationUpdater> membersInjector;

  public FmConversationUpdaterFactory(MembersInjector<FmConversationUpdater> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FmConversationUpdater get() {
    FmConversationUpdater updater = new FmConversationUpdater();
    membersInjector.injectMembers(updater);
    return updater;
  }

  public static Factory<FmConversationUpdater> create(MembersInjector<FmConversationUpdater> membersInjector) {
    return new FmConversationUpdaterFactory(membersInjector);
  }

}
