/*
 * Builds the LiveStreamSource by resolving five providers (logger, contacts API, chat channel API,
 * uncached configuration service and result converter) and passing them to
 * AppComponent.createLiveStreamSource. Every get repeats the full wiring, including re-reading the
 * configuration and setting the chat channels again, since nothing is cached here. A null source
 * becomes a NullPointerException.
 */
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

public final class ConfigRepositoryFactory implements Factory<LiveStreamSource> {
  public final AppComponent component;
  public final Provider<DiscipleLogger> loggerProvider;
  public final Provider<ContactsApi> contactsApiProvider;
  public final Provider<ChatChannelApi> chatChannelApiProvider;
  public final Provider<ConfigurationServiceUncached> configServiceProvider;
  /**
   * Supplies the converter passed on as futureFactory; AppComponent.createFutureFactory produces
   * one that wraps each capacitor in a LiveStreamReceiver.
   */
  public final Provider<Converter2<ResultType>> converterProvider;

  public ConfigRepositoryFactory(AppComponent component, Provider<DiscipleLogger> loggerProvider,
      Provider<ContactsApi> contactsApiProvider, Provider<ChatChannelApi> chatChannelApiProvider,
      Provider<ConfigurationServiceUncached> configServiceProvider,
      Provider<Converter2<ResultType>> converterProvider) {
    this.component = component;
    this.loggerProvider = loggerProvider;
    this.contactsApiProvider = contactsApiProvider;
    this.chatChannelApiProvider = chatChannelApiProvider;
    this.configServiceProvider = configServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static Factory<LiveStreamSource> create(AppComponent component,
      Provider<DiscipleLogger> loggerProvider, Provider<ContactsApi> contactsApiProvider,
      Provider<ChatChannelApi> chatChannelApiProvider,
      Provider<ConfigurationServiceUncached> configServiceProvider,
      Provider<Converter2<ResultType>> converterProvider) {
    return new ConfigRepositoryFactory(component, loggerProvider, contactsApiProvider, chatChannelApiProvider, configServiceProvider, converterProvider);
  }

  @Override public LiveStreamSource get() {
    // Providers are resolved in parameter order, so a failing provider stops the build before the
    // component runs; the arguments map one to one onto api, host, stream, configurationService
    // and futureFactory.
    LiveStreamSource result =
        component.createLiveStreamSource(loggerProvider.get(), contactsApiProvider.get(), chatChannelApiProvider.get(), configServiceProvider.get(), converterProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
