package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.model.Conversation;

/**
 * Starts a conversation with the participants of the request and publishes it.
 */
public class CreateConversationService extends UncachedService<Conversation, CreateConversationRequest> {

    public DiscipleApi discipleApi;

    @Override
    public Conversation doWork(CreateConversationRequest request) {
        return discipleApi.createConversation(request);
    }
}
