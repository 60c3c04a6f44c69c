package app.subscription.ui;

import android.widget.ArrayAdapter;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.Section;

/**
 * Runs the ArrayAdapter<Section> injector, then sets configService to the uncached configuration
 * service.
 */
public final class SectionAdapter_MembersInjector implements h.a<SectionAdapter> {
  public final h.a<ArrayAdapter<Section>> supertypeInjector;
  public final l.a.a<ConfigurationServiceUncached> configProvider;

  public SectionAdapter_MembersInjector(
      h.a<ArrayAdapter<Section>> supertypeInjector,
      l.a.a<ConfigurationServiceUncached> configProvider) {
    this.supertypeInjector = supertypeInjector;
    this.configProvider = configProvider;
  }

  @Override
  public void injectMembers(SectionAdapter instance) {
    // A null instance fails at once, before either injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // configProvider.get() is called once per injection.
    instance.configService = configProvider.get();
  }

  public static h.a<SectionAdapter> create(
      h.a<ArrayAdapter<Section>> supertypeInjector,
      l.a.a<ConfigurationServiceUncached> configProvider) {
    return new SectionAdapter_MembersInjector(supertypeInjector, configProvider);
  }
}
