/*
 * Dagger factory for the main Retrofit instance built by ApiModule.provideRetrofit from the
 * Application, a Gson and the token provider.
 */
package app.di2;

import android.app.Application;

import retrofit2.Retrofit;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.model.AuthenticationToken;

public final class RetrofitProvider implements Factory<Retrofit> {
  public final ApiModule module;
  public final Provider<Application> application;
  public final Provider<Gson> gson;
  public final Provider<AuthenticationToken> token;

  public RetrofitProvider(ApiModule module, Provider<Application> application, Provider<Gson> gson, Provider<AuthenticationToken> token) {
    this.module = module;
    this.application = application;
    this.gson = gson;
    this.token = token;
  }

  @Override public Retrofit get() {
    // Application and Gson are resolved now, but the token is passed as its Provider, so the
    // module can read the token later instead of fixing its value at this moment. A null Retrofit
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.provideRetrofit(application.get(), gson.get(), token), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApiModule module, Provider<Application> application, Provider<Gson> gson, Provider<AuthenticationToken> token) {
    return new RetrofitProvider(module, application, gson, token);
  }
}
