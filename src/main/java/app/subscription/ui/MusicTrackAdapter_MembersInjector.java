package app.subscription.ui;

import app.di2.ArchiveHolder;

import uk.co.valroro.adapter.MusicTrackAdapter;
import uk.co.valroro.model.ArchiveItem;

/**
 * Runs the BaseListAdapter<ArchiveItem> injector first, then sets bus.
 */
public final class MusicTrackAdapter_MembersInjector implements h.a<MusicTrackAdapter> {
  public final h.a<BaseListAdapter<ArchiveItem>> supertypeInjector;
  public final l.a.a<ArchiveHolder> dataProvider;

  public MusicTrackAdapter_MembersInjector(
      h.a<BaseListAdapter<ArchiveItem>> supertypeInjector,
      l.a.a<ArchiveHolder> dataProvider) {
    this.supertypeInjector = supertypeInjector;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(MusicTrackAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field bus receives an ArchiveHolder from dataProvider; the field name does not match the
    // type.
    instance.bus = dataProvider.get();
  }

  public static h.a<MusicTrackAdapter> create(
      h.a<BaseListAdapter<ArchiveItem>> supertypeInjector,
      l.a.a<ArchiveHolder> dataProvider) {
    return new MusicTrackAdapter_MembersInjector(supertypeInjector, dataProvider);
  }
}
