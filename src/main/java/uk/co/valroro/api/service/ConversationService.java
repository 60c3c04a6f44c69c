/*
 * Fetches one conversation by its id and publishes the conversation exactly as the server returned
 * it.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Conversation;

/**
 * Loads one conversation, with its participants.
 */
public class ConversationService extends UncachedService<Conversation, Long> {

    public DiscipleApi discipleApi;

    @Override
    public Conversation doWork(Long conversationId) {
        return discipleApi.getConversation(conversationId);
    }
}
