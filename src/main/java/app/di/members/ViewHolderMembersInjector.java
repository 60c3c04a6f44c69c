/*
 * Injects a VerticalPostContentAdapter.NoSubscriptionHolder in two stages. The
 * RecyclerView.ViewHolder supertype injector runs first, then the holder receives a
 * SubscriptionStatusManager and a JsonConfiguration from its providers. The static create method
 * builds the same injector as the constructor, with the arguments in the same order.
 */
package app.di.members;

import androidx.recyclerview.widget.RecyclerView;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.helpers.navmenu.JsonConfiguration;

public final class ViewHolderMembersInjector implements MembersInjector<VerticalPostContentAdapter.NoSubscriptionHolder> {
  public final MembersInjector<RecyclerView.ViewHolder> superInjector;
  /**
   * Supplies the subscriptionStatusManager field; the provider name and the field name differ.
   */
  public final Provider<SubscriptionStatusManager> userSessionProvider;
  public final Provider<JsonConfiguration> jsonConfigurationProvider;

  public ViewHolderMembersInjector(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    this.superInjector = superInjector;
    this.userSessionProvider = userSessionProvider;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
  }

  @Override
  public void injectMembers(VerticalPostContentAdapter.NoSubscriptionHolder instance) {
    // Null input throws NullPointerException before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass assignments so that the holder's ViewHolder-level fields are
    // injected as well.
    superInjector.injectMembers(instance);
    instance.subscriptionStatusManager = userSessionProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
  }

  public static MembersInjector<VerticalPostContentAdapter.NoSubscriptionHolder> create(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider) {
    return new ViewHolderMembersInjector(
        superInjector,
        userSessionProvider,
        jsonConfigurationProvider);
  }
}
