/*
 * Injection for MessageAdapter with a null guard: a null instance throws NullPointerException
 * before any provider or supertype injector is called. create is a static factory that forwards
 * both arguments to the constructor. Each injectMembers call fetches a UserHelper from the
 * provider again.
 */
package app.subscription.ui;

import app.navigation.UserHelper;

import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.model.Message;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Runs the BaseListAdapter<Message> injector first, then sets userHelper.
 */
public final class MessageAdapter_MembersInjector implements MembersInjector<MessageAdapter> {
  public final MembersInjector<BaseListAdapter<Message>> supertypeInjector;
  /**
   * Asked once per injectMembers call; whether adapters share one UserHelper depends on the
   * provider's binding.
   */
  public final Provider<UserHelper> userHelperProvider;

  public MessageAdapter_MembersInjector(
      MembersInjector<BaseListAdapter<Message>> supertypeInjector,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<MessageAdapter> create(
      MembersInjector<BaseListAdapter<Message>> supertypeInjector,
      Provider<UserHelper> userHelperProvider) {
    return new MessageAdapter_MembersInjector(supertypeInjector, userHelperProvider);
  }
}
