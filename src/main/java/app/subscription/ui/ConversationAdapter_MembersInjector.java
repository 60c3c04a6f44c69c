/*
 * Injects ConversationAdapter in two steps: the BaseListAdapter<Conversation> injector runs first,
 * then the conversationStore field receives an FmConversationUpdater from its provider. A null
 * instance throws NullPointerException before either step, and create only forwards to the
 * constructor.
 */
package app.subscription.ui;

import app.di2.FmConversationUpdater;

import uk.co.valroro.adapter.ConversationAdapter;
import uk.co.valroro.model.Conversation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConversationAdapter_MembersInjector implements MembersInjector<ConversationAdapter> {
  public final MembersInjector<BaseListAdapter<Conversation>> supertypeInjector;
  public final Provider<FmConversationUpdater> dataProvider;

  public ConversationAdapter_MembersInjector(
      MembersInjector<BaseListAdapter<Conversation>> supertypeInjector,
      Provider<FmConversationUpdater> dataProvider) {
    this.supertypeInjector = supertypeInjector;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(ConversationAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // This field is set after the supertype step, so it is available once injectMembers returns.
    // The provider is asked again on each call.
    instance.conversationStore = dataProvider.get();
  }

  public static MembersInjector<ConversationAdapter> create(
      MembersInjector<BaseListAdapter<Conversation>> supertypeInjector,
      Provider<FmConversationUpdater> dataProvider) {
    return new ConversationAdapter_MembersInjector(supertypeInjector, dataProvider);
  }
}
