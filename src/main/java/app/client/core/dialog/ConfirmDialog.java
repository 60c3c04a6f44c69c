package app.client.core.dialog;

/**
 * A dialog that asks the user to confirm a step.
 */
public abstract class ConfirmDialog extends BaseDialog {
}
