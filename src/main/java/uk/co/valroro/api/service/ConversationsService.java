package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Conversations;

/**
 * Loads the user's conversations, most recently updated first, page by page.
 */
public class ConversationsService extends UncachedService<Conversations, Void> {

    public DiscipleApi discipleApi;

    @Override
    public Conversations doWork(Void nothing) {
        Conversations conversations = discipleApi.getConversations();
        setMetaPagination(conversations.getMeta());
        return conversations;
    }
}
