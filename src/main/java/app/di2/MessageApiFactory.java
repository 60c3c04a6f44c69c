/*
 * Produces a ChatApi by handing the retrofit2 Retrofit from retrofitProvider to
 * ApiModule.provideChatApi(). Both the provider and the module are called on every get().
 */
package app.di2;

import app.chat.ChatApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class MessageApiFactory implements Factory<ChatApi> {
  public final ApiModule module;
  /**
   * Uses the retrofit2 Retrofit type shared with the archive, events and comments API factories.
   */
  public final Provider<Retrofit> retrofitProvider;

  public MessageApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    // The Retrofit is fetched before the module call, and a provider failure stops creation.
    ChatApi provided = module.provideChatApi(retrofitProvider.get());
    // A null ChatApi is rejected here with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChatApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new MessageApiFactory(module, retrofitProvider);
  }
}
