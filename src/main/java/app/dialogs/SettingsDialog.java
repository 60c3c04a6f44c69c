/*
 * Reads the post's options and the two permission flags from the fragment arguments, then offers
 * one checkbox per permitted option, always in the same order: take over first, notify second.
 * Each tick updates a shared checked array. Confirming maps that array back onto the options by
 * row position. The listener is set separately and is kept in a field, not in the arguments.
 */
package app.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.rollingstones.R;

/**
 * The options of a new post that the user may change: taking over the wall and notifying the
 * followers, each offered only when the user may use it. Confirming hands the changed options to
 * the listener; the media type and the group stay as they were.
 */
public class SettingsDialog extends DialogFragment {

    public interface OptionsListener {
        void onOptionsChanged(PostRequestOptions requestOptions);
    }

    private static final String ARG_OPTIONS = "options";
    private static final String ARG_CAN_PUSH = "can_push";
    private static final String ARG_CAN_TAKE_OVER = "can_take_over";

    private OptionsListener optionsListener;

    /**
     * Everything onCreateDialog needs is stored in the arguments; onCreateDialog reads nothing
     * else.
     */
    public static SettingsDialog newInstance(PostRequestOptions requestOptions, boolean canPush, boolean canTakeOver) {
        SettingsDialog dialog = new SettingsDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_OPTIONS, requestOptions);
        arguments.putBoolean(ARG_CAN_PUSH, canPush);
        arguments.putBoolean(ARG_CAN_TAKE_OVER, canTakeOver);
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Assumes newInstance was used: the options are cast without a null check and dereferenced
        // below.
        final PostRequestOptions options = (PostRequestOptions) arguments.getSerializable(ARG_OPTIONS);
        final boolean canTakeOver = arguments.getBoolean(ARG_CAN_TAKE_OVER);
        final boolean canPush = arguments.getBoolean(ARG_CAN_PUSH);

        List<String> labels = new ArrayList<>();
        List<Boolean> values = new ArrayList<>();
        if (canTakeOver) {
            labels.add("Take over the wall");
            values.add(options.isTakeOver());
        }
        if (canPush) {
            labels.add("Notify followers");
            values.add(options.isNotify());
        }
        // The array's positions match the labels' positions, because both lists were filled in the
        // same step.
        final boolean[] checked = new boolean[values.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = values.get(i);
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle("Post settings")
                .setMultiChoiceItems(labels.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                    // Reads the rows in the order they were added. With both options offered, take
                    // over is checked[0] and notify is checked[1]. With only notify offered,
                    // notify is checked[0]. An option that was not offered keeps its old value.
                    int index = 0;
                    boolean takeOver = canTakeOver ? checked[index++] : options.isTakeOver();
                    boolean notify = canPush ? checked[index] : options.isNotify();
                    // With no listener set, the confirmed choice is dropped.
                    if (optionsListener != null) {
                        optionsListener.onOptionsChanged(new PostRequestOptions(options.getGroupKey(), takeOver, notify, options.getMediaType()));
                    }
                })
                .setNegativeButton(R.string.cancel_button, null)
                .create();
    }
}
