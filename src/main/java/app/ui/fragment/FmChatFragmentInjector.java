/*
 * Injects an FmChatFragment. The RecyclerListFragment injector runs on it first, then five
 * providers each supply one value for its conversation, message, message-creation,
 * fmConversationSubject and fmNotificationMsgSubject fields. The fragment must be a
 * RecyclerListFragment subtype for the parent call to compile. create is a static factory matching
 * the constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.di2.FmConversationUpdater;

import app.messaging.FileUploader;

import uk.co.valroro.api.service.ConversationService;
import uk.co.valroro.api.service.CreateMessageService;
import uk.co.valroro.api.service.MessagesService;
import uk.co.valroro.fragment.FmChatFragment;

public final class FmChatFragmentInjector implements MembersInjector<FmChatFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;
  public final Provider<ConversationService> conversationServiceProvider;
  public final Provider<MessagesService> messagesServiceProvider;
  public final Provider<CreateMessageService> createMessageServiceProvider;
  /**
   * Supplies an FmConversationUpdater, stored in the field fmConversationSubject.
   */
  public final Provider<FmConversationUpdater> fmConversationSubjectProvider;
  /**
   * Supplies a FileUploader, stored in the field fmNotificationMsgSubject.
   */
  public final Provider<FileUploader> fmNotificationMsgSubjectProvider;

  public FmChatFragmentInjector(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<CreateMessageService> createMessageServiceProvider,
      Provider<FmConversationUpdater> fmConversationSubjectProvider,
      Provider<FileUploader> fmNotificationMsgSubjectProvider) {
    this.parentInjector = parentInjector;
    this.conversationServiceProvider = conversationServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.createMessageServiceProvider = createMessageServiceProvider;
    this.fmConversationSubjectProvider = fmConversationSubjectProvider;
    this.fmNotificationMsgSubjectProvider = fmNotificationMsgSubjectProvider;
  }

  @Override
  public void injectMembers(FmChatFragment instance) {
    // A null instance throws here, so no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running the parent injector first means the fields of RecyclerListFragment and its
    // supertypes are set before the five below.
    parentInjector.injectMembers(instance);
    // Each provider is asked once per injection, in the order the fields are listed.
    instance.conversationService = conversationServiceProvider.get();
    // The MessagesService goes into the field named service.
    instance.service = messagesServiceProvider.get();
    instance.createMessageService = createMessageServiceProvider.get();
    instance.fmConversationSubject = fmConversationSubjectProvider.get();
    instance.fmNotificationMsgSubject = fmNotificationMsgSubjectProvider.get();
  }

  public static MembersInjector<FmChatFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<CreateMessageService> createMessageServiceProvider,
      Provider<FmConversationUpdater> fmConversationSubjectProvider,
      Provider<FileUploader> fmNotificationMsgSubjectProvider) {
    return new FmChatFragmentInjector(
        parentInjector,
        conversationServiceProvider,
        messagesServiceProvider,
        createMessageServiceProvider,
        fmConversationSubjectProvider,
        fmNotificationMsgSubjectProvider);
  }
}
