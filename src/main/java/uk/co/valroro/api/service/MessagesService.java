package uk.co.valroro.api.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Message;
import uk.co.valroro.model.Messages;

/**
 * Loads one page of a conversation's messages and reports to the server how far the conversation
 * has been read.
 */
public class MessagesService extends BaseService<Messages, Long> {

    public DiscipleApi discipleApi;

    public Long conversationId;
    /**
     * Keyed by conversation id. Holds the newest first-message id this instance has already marked
     * read.
     */
    public Map<Long, Long> mostRecentIdCachedMap = new HashMap<>();

    /**
     * A null id reuses the conversation from the previous call.
     */
    @Override
    public Messages doWork(Long conversationId) {
        if (conversationId != null) {
            this.conversationId = conversationId;
        }

        Messages messages = discipleApi.getMessages(String.valueOf(this.conversationId));
        Logger.log(messages);

        setMetaPagination(messages.getMeta());

        // Index 0 must be read before the reverse below. An empty page sends no read marker.
        if (!messages.getList().isEmpty() && messages.getList().get(0) != null) {
            //Mark the conversation as read up to its first message
            long mostRecentId = ((Message) messages.getList().get(0)).getId();
            // Example: with 40 cached, a first id of 42 sends the marker and stores 42. A first id
            // of 35 sends nothing.
            Long savedMostRecentId = mostRecentIdCachedMap.get(this.conversationId);

            //Only send the read marker when the id is newer than the one cached for this conversation
            if (savedMostRecentId == null || mostRecentId > savedMostRecentId) {
                mostRecentIdCachedMap.put(this.conversationId, mostRecentId);
                discipleApi.markMessageRead(String.valueOf(mostRecentId), "");
            } else {
                Logger.log("Probably loading a previous page.. we dont send the last read message");
            }
        }

        //Reverse the order of the returned page
        Collections.reverse(messages.getList());
        return messages;
    }
}
