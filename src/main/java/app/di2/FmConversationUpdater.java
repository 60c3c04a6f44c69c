/*
 * Relay hub for conversation updates. applyUpdate turns a chat id string into a ConversationUpdate
 * and posts it to the hub, keyed by that numeric id.
 */
package app.di2;

import app.rx.relay.RelayHub;

public class FmConversationUpdater extends RelayHub<FmConversationUpdater.ConversationUpdate> {

    public static class ConversationUpdate {

        public final Long conversationId;

        public ConversationUpdate(Long conversationId) {
            this.conversationId = conversationId;
        }


        @Override
        public String toString() {
            return "FmConversationUpdate{" +
                "conversationId=" + conversationId +
                '}';
        }

        public Long getConversationId() {
            return conversationId;
        }
    }

    public void applyUpdate(String chatId) {
        // chatId must be a decimal long. For example, "42" posts under key 42, while null or "abc"
        // throws NumberFormatException before anything is posted.
        final ConversationUpdate update = new ConversationUpdate(Long.parseLong(chatId));

        super.post(update.getConversationId(), update);
    }
}
