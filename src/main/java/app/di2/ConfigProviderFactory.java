/*
 * Dagger factory that assembles a ChatChannelApi from four dependencies: a Context, a
 * PubNubClientFactory, a ChatApi and a ContactsApi. It hands them to
 * ApiModule.provideChatChannelApi. Every get asks each provider afresh, so whether those instances
 * are shared depends on how the providers themselves are scoped.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.chat.ChatApi;
import app.chat.ChatChannelApi;
import app.datastore.ContactsApi;
import app.service.chat.PubNubClientFactory;
import uk.co.valroro.application.ApiModule;

public final class ConfigProviderFactory implements Factory<ChatChannelApi> {
  public final ApiModule module;
  public final Provider<Context> contextProvider;
  public final Provider<PubNubClientFactory> clientProvider;
  public final Provider<ChatApi> chatApiProvider;
  public final Provider<ContactsApi> contactsApiProvider;

  public ConfigProviderFactory(ApiModule module, Provider<Context> contextProvider, Provider<PubNubClientFactory> clientProvider, Provider<ChatApi> chatApiProvider, Provider<ContactsApi> contactsApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.chatApiProvider = chatApiProvider;
    this.contactsApiProvider = contactsApiProvider;
  }

  @Override
  public ChatChannelApi get() {
    // The providers are resolved left to right in argument order before the module method runs. If
    // any of them throws, the module is never called.
    ChatChannelApi provided = module.provideChatChannelApi(contextProvider.get(), clientProvider.get(), chatApiProvider.get(), contactsApiProvider.get());
    // A null channel API is turned into a NullPointerException instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChatChannelApi> create(ApiModule module, Provider<Context> contextProvider, Provider<PubNubClientFactory> clientProvider, Provider<ChatApi> chatApiProvider, Provider<ContactsApi> contactsApiProvider) {
    return new ConfigProviderFactory(module, contextProvider, clientProvider, chatApiProvider, contactsApiProvider);
  }

}
