/*
 * Callbacks that receive a toggle state, plain text or a stream message.
 */
package app.callback;

import uk.co.valroro.livestream.StreamMessage;

public interface MessageListener {
    void onToggle(boolean down);

    void onText(String text);

    void onMessage(StreamMessage message);
}
