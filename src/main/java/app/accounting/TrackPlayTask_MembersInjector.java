/*
 * Sets the api field of TrackPlayTask from its provider; execute relies on this field before it
 * calls the API. A null instance throws NullPointerException, and there is no supertype injector,
 * since TrackPlayTask extends no other class.
 */
package app.accounting;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.DiscipleApi;

public final class TrackPlayTask_MembersInjector implements MembersInjector<TrackPlayTask> {
  public final Provider<DiscipleApi> apiProvider;

  public TrackPlayTask_MembersInjector(Provider<DiscipleApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(TrackPlayTask instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static MembersInjector<TrackPlayTask> create(Provider<DiscipleApi> apiProvider) {
    return new TrackPlayTask_MembersInjector(apiProvider);
  }
}
