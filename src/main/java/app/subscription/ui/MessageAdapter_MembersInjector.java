package app.subscription.ui;

import app.navigation.UserHelper;

import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.model.Message;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Runs the BaseListAdapter<Message> injector first, then sets messageStore.
 */
public final class MessageAdapter_MembersInjector implements MembersInjector<MessageAdapter> {
  public final MembersInjector<BaseListAdapter<Message>> supertypeInjector;
  public final Provider<UserHelper> dataProvider;

  public MessageAdapter_MembersInjector(
      MembersInjector<BaseListAdapter<Message>> supertypeInjector,
      Provider<UserHelper> dataProvider) {
    this.supertypeInjector = supertypeInjector;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field messageStore receives a UserHelper; the field name does not match the type.
    instance.messageStore = dataProvider.get();
  }

  public static MembersInjector<MessageAdapter> create(
      MembersInjector<BaseListAdapter<Message>> supertypeInjector,
      Provider<UserHelper> dataProvider) {
    return new MessageAdapter_MembersInjector(supertypeInjector, dataProvider);
  }
}
