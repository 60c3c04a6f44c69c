package app.di2;

import app.chat.ChatChannelApi;
import app.repository.ChatRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;
import uk.co.valroro.application.ApiModule;

/**
 * cacheProvider supplies the ChatChannelApi and interceptorProvider the DiscipleLogger.
 */
public final class CallAdapterFactory implements Factory<ChatRepository<Object>> {
  public final ApiModule module;
  public final Provider<ChatChannelApi> cacheProvider;
  public final Provider<DiscipleLogger> interceptorProvider;

  public CallAdapterFactory(ApiModule module, Provider<ChatChannelApi> cacheProvider, Provider<DiscipleLogger> interceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public ChatRepository<Object> get() {
    // Both values are fetched on every get(), channel API first, and the module's repository is
    // null-checked.
    ChatRepository<Object> result = module.provideChatRepository(cacheProvider.get(), interceptorProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ChatRepository<Object>> create(ApiModule module, Provider<ChatChannelApi> cacheProvider, Provider<DiscipleLogger> interceptorProvider) {
    return new CallAdapterFactory(module, cacheProvider, interceptorProvider);
  }
}
