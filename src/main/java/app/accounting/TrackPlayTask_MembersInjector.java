package app.accounting;

import uk.co.valroro.api.DiscipleApi;

/**
 * Fills a task's api field, which is transient and so absent after the task is read back from
 * storage.
 */
public final class TrackPlayTask_MembersInjector implements h.a<TrackPlayTask> {
  public final l.a.a<DiscipleApi> apiProvider;

  public TrackPlayTask_MembersInjector(l.a.a<DiscipleApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(TrackPlayTask instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static h.a<TrackPlayTask> create(l.a.a<DiscipleApi> apiProvider) {
    return new TrackPlayTask_MembersInjector(apiProvider);
  }
}
