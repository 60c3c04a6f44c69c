/*
 * Dagger factory that turns a Retrofit instance into an AccountApi through
 * ApiModule.provideAccountApi.
 */
package app.di2;

import retrofit2.Retrofit;

import app.account.AccountApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ArchiveRetrofitProvider implements Factory<AccountApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofit;

  public ArchiveRetrofitProvider(ApiModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override public AccountApi get() {
    // Each call resolves the Retrofit provider and asks the module again. A null AccountApi throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideAccountApi(retrofit.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountApi> create(ApiModule module, Provider<Retrofit> retrofit) {
    return new ArchiveRetrofitProvider(module, retrofit);
  }
}
