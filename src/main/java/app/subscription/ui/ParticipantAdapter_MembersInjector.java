/*
 * Injects ParticipantAdapter with three inputs. The BaseListAdapter<Participant> injector runs
 * first, then conversationService gets a CreateConversationService and navHelper gets a NavHelper,
 * each from its own provider. A null instance throws NullPointerException before any of this.
 * create is a static factory taking the same three arguments in the same order as the constructor.
 */
package app.subscription.ui;

import app.navigation.NavHelper;

import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.model.Participant;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ParticipantAdapter_MembersInjector implements MembersInjector<ParticipantAdapter> {
  public final MembersInjector<BaseListAdapter<Participant>> supertypeInjector;
  public final Provider<CreateConversationService> conversationServiceProvider;
  public final Provider<NavHelper> navHelperProvider;

  public ParticipantAdapter_MembersInjector(
      MembersInjector<BaseListAdapter<Participant>> supertypeInjector,
      Provider<CreateConversationService> conversationServiceProvider,
      Provider<NavHelper> navHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.conversationServiceProvider = conversationServiceProvider;
    this.navHelperProvider = navHelperProvider;
  }

  @Override
  public void injectMembers(ParticipantAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The two fields are set in this order, each by a separate get on its provider. Neither
    // depends on the other, but both come after the supertype step.
    instance.conversationService = conversationServiceProvider.get();
    instance.navHelper = navHelperProvider.get();
  }

  public static MembersInjector<ParticipantAdapter> create(
      MembersInjector<BaseListAdapter<Participant>> supertypeInjector,
      Provider<CreateConversationService> conversationServiceProvider,
      Provider<NavHelper> navHelperProvider) {
    return new ParticipantAdapter_MembersInjector(supertypeInjector, conversationServiceProvider, navHelperProvider);
  }
}
