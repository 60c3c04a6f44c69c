/*
 * Dagger factory that produces the JsonConfiguration by passing a JsonConfigurationParser from
 * parserProvider to AppComponent.loadConfiguration.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser;

public final class JsonConfigurationFactory implements Factory<JsonConfiguration> {
  public final AppComponent module;
  public final Provider<JsonConfigurationParser> parserProvider;

  public JsonConfigurationFactory(AppComponent module, Provider<JsonConfigurationParser> parserProvider) {
    this.module = module;
    this.parserProvider = parserProvider;
  }

  @Override
  public JsonConfiguration get() {
    // Each get calls loadConfiguration again with a parser taken from the provider at that moment.
    JsonConfiguration provided = module.loadConfiguration(parserProvider.get());
    // A null configuration is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JsonConfiguration> create(AppComponent module, Provider<JsonConfigurationParser> parserProvider) {
    return new JsonConfigurationFactory(module, parserProvider);
  }

}
