package app.client.core.dialog;

/**
 * A dialog that shows one message; an injection target of the application component.
 */
public class MessageDialog {
}
