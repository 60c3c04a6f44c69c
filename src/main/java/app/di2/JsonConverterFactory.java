/*
 * Sits between the Gson source and anything needing a retrofit Converter, such as
 * RefreshSessionApiFactory's converterProvider. Each get() reads jsonMapperProvider and calls the
 * module again, and a null converter is rejected.
 */
package app.di2;

import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

import retrofit.converter.Converter;

import uk.co.valroro.application.ApiModule;

/**
 * Supplies the retrofit Converter that ApiModule builds from the Gson instance given by
 * jsonMapperProvider.
 */
public final class JsonConverterFactory implements Factory<Converter> {
  public final ApiModule module;
  /**
   * ResponseCacheFactory takes the same Provider<Gson> type, so both can be built from one Gson
   * source.
   */
  public final Provider<Gson> jsonMapperProvider;

  public JsonConverterFactory(ApiModule module, Provider<Gson> jsonMapperProvider) {
    this.module = module;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public Converter get() {
    // The Gson instance is fetched before the module call, and a failure there stops creation.
    Converter provided = module.provideJsonConverter(jsonMapperProvider.get());
    // A null converter here would break any API built on it, so it fails immediately.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(ApiModule module, Provider<Gson> jsonMapperProvider) {
    return new JsonConverterFactory(module, jsonMapperProvider);
  }
}
