/*
 * Injects MusicTrackAdapter: the BaseListAdapter<ArchiveItem> injector runs first, then the field
 * bus is set to an ArchiveHolder from its provider. A null instance throws NullPointerException
 * before either step, and create just forwards to the constructor.
 */
package app.subscription.ui;

import app.di2.ArchiveHolder;

import uk.co.valroro.adapter.MusicTrackAdapter;
import uk.co.valroro.model.ArchiveItem;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MusicTrackAdapter_MembersInjector implements MembersInjector<MusicTrackAdapter> {
  public final MembersInjector<BaseListAdapter<ArchiveItem>> supertypeInjector;
  public final Provider<ArchiveHolder> dataProvider;

  public MusicTrackAdapter_MembersInjector(
      MembersInjector<BaseListAdapter<ArchiveItem>> supertypeInjector,
      Provider<ArchiveHolder> dataProvider) {
    this.supertypeInjector = supertypeInjector;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(MusicTrackAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field named bus takes the ArchiveHolder. The provider is asked on every injection, so
    // its binding decides whether adapters share one instance.
    instance.bus = dataProvider.get();
  }

  public static MembersInjector<MusicTrackAdapter> create(
      MembersInjector<BaseListAdapter<ArchiveItem>> supertypeInjector,
      Provider<ArchiveHolder> dataProvider) {
    return new MusicTrackAdapter_MembersInjector(supertypeInjector, dataProvider);
  }
}
