/*
 * Produces a ChatRepository<Object> by fetching a ChatChannelApi and a DiscipleLogger from their
 * providers on each get() call and passing both to the module's provideChatRepository. The factory
 * keeps no instance, so whether calls share a repository rests on the module. A null from the
 * module becomes a NullPointerException.
 */
package app.di2;

import app.chat.ChatChannelApi;
import app.repository.ChatRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;
import uk.co.valroro.application.ApiModule;

/**
 * Supplies the chat repository from the module.
 */
public final class CallAdapterFactory implements Factory<ChatRepository<Object>> {
  public final ApiModule module;
  public final Provider<ChatChannelApi> chatChannelApiProvider;
  public final Provider<DiscipleLogger> loggerProvider;

  public CallAdapterFactory(ApiModule module, Provider<ChatChannelApi> chatChannelApiProvider, Provider<DiscipleLogger> loggerProvider) {
    this.module = module;
    this.chatChannelApiProvider = chatChannelApiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ChatRepository<Object> get() {
    // The API provider is asked before the logger provider, since Java evaluates arguments left to
    // right.
    ChatRepository<Object> result = module.provideChatRepository(chatChannelApiProvider.get(), loggerProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ChatRepository<Object>> create(ApiModule module, Provider<ChatChannelApi> chatChannelApiProvider, Provider<DiscipleLogger> loggerProvider) {
    return new CallAdapterFactory(module, chatChannelApiProvider, loggerProvider);
  }
}
