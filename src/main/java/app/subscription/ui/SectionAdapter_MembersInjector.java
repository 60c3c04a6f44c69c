/*
 * Injects SectionAdapter as an ArrayAdapter<Section>: the supertype injector for that ArrayAdapter
 * runs first, then configService receives a ConfigurationServiceUncached from its provider. A null
 * instance throws NullPointerException, and create forwards to the constructor.
 */
package app.subscription.ui;

import android.widget.ArrayAdapter;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.Section;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SectionAdapter_MembersInjector implements MembersInjector<SectionAdapter> {
  public final MembersInjector<ArrayAdapter<Section>> supertypeInjector;
  public final Provider<ConfigurationServiceUncached> configProvider;

  public SectionAdapter_MembersInjector(
      MembersInjector<ArrayAdapter<Section>> supertypeInjector,
      Provider<ConfigurationServiceUncached> configProvider) {
    this.supertypeInjector = supertypeInjector;
    this.configProvider = configProvider;
  }

  @Override
  public void injectMembers(SectionAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned after the supertype step and fetched from the provider on every call, so the
    // scoping of that binding decides whether instances are shared.
    instance.configService = configProvider.get();
  }

  public static MembersInjector<SectionAdapter> create(
      MembersInjector<ArrayAdapter<Section>> supertypeInjector,
      Provider<ConfigurationServiceUncached> configProvider) {
    return new SectionAdapter_MembersInjector(supertypeInjector, configProvider);
  }
}
