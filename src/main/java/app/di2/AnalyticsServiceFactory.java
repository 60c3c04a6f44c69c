/*
 * Supplies the DiscipleAnalyticsService built by ApiModule.provideAnalyticsService() through
 * Dagger's Factory interface. Each get() asks the module again, and this class keeps no instance
 * of its own.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.api.service.DiscipleAnalyticsService;
import uk.co.valroro.application.ApiModule;

public final class AnalyticsServiceFactory implements Factory<DiscipleAnalyticsService> {
  public final ApiModule module;

  public AnalyticsServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DiscipleAnalyticsService get() {
    DiscipleAnalyticsService provided = module.provideAnalyticsService();
    // A null is rejected here so the failure shows at creation rather than where the service is
    // later used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleAnalyticsService> create(ApiModule module) {
    return new AnalyticsServiceFactory(module);
  }
}
