/*
 * Dagger factory for ChannelListener, delegating to ApiModule.provideChannelListener.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.chat.ChatChannelApi;
import app.repository.ChannelListener;
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;
import uk.co.valroro.application.ApiModule;

/**
 * Supplies ChannelListener from the module, built from a ChatChannelApi and an DiscipleLogger.
 */
public final class DualDependencyProvider implements Factory<ChannelListener> {
  public final ApiModule module;
  public final Provider<ChatChannelApi> chatChannelApiProvider;
  public final Provider<DiscipleLogger> loggerProvider;

  public DualDependencyProvider(ApiModule module, Provider<ChatChannelApi> chatChannelApiProvider, Provider<DiscipleLogger> loggerProvider) {
    this.module = module;
    this.chatChannelApiProvider = chatChannelApiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override public ChannelListener get() {
    // The ChatChannelApi is resolved before the logger, both on every call, so each call makes a
    // new request to the module. A null ChannelListener is rejected with NullPointerException
    // instead of being injected.
    return Preconditions.checkNotNull(module.provideChannelListener(chatChannelApiProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path that is equivalent to the constructor but returns the Factory interface type.
   */
  public static Factory<ChannelListener> create(ApiModule module, Provider<ChatChannelApi> chatChannelApiProvider, Provider<DiscipleLogger> loggerProvider) {
    return new DualDependencyProvider(module, chatChannelApiProvider, loggerProvider);
  }
}
