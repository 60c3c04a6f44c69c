package app.subscription.ui;

import app.navigation.NavHelper;

import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.model.Participant;

/**
 * Injects the BaseListAdapter<Participant> members, then two fields, each from its own provider.
 */
public final class ParticipantAdapter_MembersInjector implements h.a<ParticipantAdapter> {
  public final h.a<BaseListAdapter<Participant>> supertypeInjector;
  public final l.a.a<CreateConversationService> conversationServiceProvider;
  public final l.a.a<NavHelper> participantProvider;

  public ParticipantAdapter_MembersInjector(
      h.a<BaseListAdapter<Participant>> supertypeInjector,
      l.a.a<CreateConversationService> conversationServiceProvider,
      l.a.a<NavHelper> participantProvider) {
    this.supertypeInjector = supertypeInjector;
    this.conversationServiceProvider = conversationServiceProvider;
    this.participantProvider = participantProvider;
  }

  @Override
  public void injectMembers(ParticipantAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so fields declared in the base adapter are set before these two.
    supertypeInjector.injectMembers(instance);
    instance.conversationService = conversationServiceProvider.get();
    // The field userService receives a NavHelper from participantProvider; neither name matches
    // the type.
    instance.userService = participantProvider.get();
  }

  public static h.a<ParticipantAdapter> create(
      h.a<BaseListAdapter<Participant>> supertypeInjector,
      l.a.a<CreateConversationService> conversationServiceProvider,
      l.a.a<NavHelper> participantProvider) {
    return new ParticipantAdapter_MembersInjector(supertypeInjector, conversationServiceProvider, participantProvider);
  }
}
