package app.subscription.ui;

import app.navigation.UserHelper;

import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.model.Message;

/**
 * Runs the BaseListAdapter<Message> injector first, then sets messageStore.
 */
public final class MessageAdapter_MembersInjector implements h.a<MessageAdapter> {
  public final h.a<BaseListAdapter<Message>> supertypeInjector;
  public final l.a.a<UserHelper> dataProvider;

  public MessageAdapter_MembersInjector(
      h.a<BaseListAdapter<Message>> supertypeInjector,
      l.a.a<UserHelper> dataProvider) {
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

  public static h.a<MessageAdapter> create(
      h.a<BaseListAdapter<Message>> supertypeInjector,
      l.a.a<UserHelper> dataProvider) {
    return new MessageAdapter_MembersInjector(supertypeInjector, dataProvider);
  }
}
