package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.chat.ChatChannelApi;
import app.datastore.ContactsApi;
import app.livestream.listener.Converter2;
import app.livestream.listener.ResultType;
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;
import app.repository.LiveStreamSource;
import uk.co.valroro.api.service.ConfigurationServiceUncached;

/**
 * Dagger factory for LiveStreamSource. Each get() asks every provider again and calls
 * createLiveStreamSource, which always builds a new source.
 */
public final class ConfigRepositoryFactory implements Factory<LiveStreamSource> {
  public final AppComponent component;
  public final Provider<DiscipleLogger> apiProvider;
  public final Provider<ContactsApi> cacheProvider;
  public final Provider<ChatChannelApi> hostProvider;
  public final Provider<ConfigurationServiceUncached> configServiceProvider;
  public final Provider<Converter2<ResultType>> listenerProvider;

  public ConfigRepositoryFactory(AppComponent component, Provider<DiscipleLogger> apiProvider,
      Provider<ContactsApi> cacheProvider, Provider<ChatChannelApi> hostProvider,
      Provider<ConfigurationServiceUncached> configServiceProvider,
      Provider<Converter2<ResultType>> listenerProvider) {
    this.component = component;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.hostProvider = hostProvider;
    this.configServiceProvider = configServiceProvider;
    this.listenerProvider = listenerProvider;
  }

  public static Factory<LiveStreamSource> create(AppComponent component,
      Provider<DiscipleLogger> apiProvider, Provider<ContactsApi> cacheProvider,
      Provider<ChatChannelApi> hostProvider,
      Provider<ConfigurationServiceUncached> configServiceProvider,
      Provider<Converter2<ResultType>> listenerProvider) {
    return new ConfigRepositoryFactory(component, apiProvider, cacheProvider, hostProvider, configServiceProvider, listenerProvider);
  }

  /**
   * Provider values go to createLiveStreamSource in parameter order. A null result becomes a
   * NullPointerException instead of reaching the injectee.
   */
  @Override public LiveStreamSource get() {
    LiveStreamSource result =
        component.createLiveStreamSource(apiProvider.get(), cacheProvider.get(), hostProvider.get(), configServiceProvider.get(), listenerProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
