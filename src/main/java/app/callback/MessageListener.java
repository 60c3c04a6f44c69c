package app.callback;

import app.model.StreamMessage;

/**
 * Receives toggle changes, plain text and stream messages.
 */
public interface MessageListener {
    void onToggle(boolean down);

    void onText(String text);

    void onMessage(StreamMessage message);
}
