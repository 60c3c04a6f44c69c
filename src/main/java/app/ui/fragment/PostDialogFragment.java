/*
 * Shows a dialog for writing a post, with the current user's avatar, a text box, a post button and
 * a loader. Both the post button and the keyboard Go action run the length check and then
 * submitPost. submitPost locks the controls and hands non-empty text to the PostListener; empty
 * text shows an error and unlocks them. The listener is set through the one-argument constructor,
 * which also retains the instance across configuration changes.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.display.image.ImageLoader;
import app.helper.alert.ErrorAlert;
import app.navigation.DateFormatter;
import app.navigation.ErrorHandler;
import app.navigation.UserHelper;

import javax.inject.Inject;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

public class PostDialogFragment extends DialogFragment {

    public static final String TAG = PostDialogFragment.class.getSimpleName();
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    public PostListener postListener;
    public EditText postText;
    public View loader;
    public View postButton;
    public AlertDialog.Builder dialogBuilder;
    @Inject
    public UserHelper postModel;

    public PostDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DiscipleApplication.getInstance();
        // Fills postModel, which the avatar load at the end of this method reads.
        DiscipleApplication.getAppComponent().inject(this);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the AlertDialog takes the view through setView.
        final View popupView = inflater.inflate(R.layout.popup_new_livestream_post, null);

        dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setView(popupView);

        final Dialog dialog = dialogBuilder.create();

        DateFormatter.format(System.currentTimeMillis());

        ImageView thumbnail = popupView.findViewById(R.id.statusitem_postedbythumb);
        postText = popupView.findViewById(R.id.newPostText);
        // Forces the keyboard visible whenever the text box gains focus. Together with
        // requestFocus below, this opens the keyboard with the dialog.
        postText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        loader = popupView.findViewById(R.id.loader);
        postButton = popupView.findViewById(R.id.post);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the button and the keyboard Go action run the length check before submitting.
                if (canSubmit()) {
                    submitPost();
                }
            }
        });

        postText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action is handled, and the keyboard is hidden before the length
                // check runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    if (canSubmit()) {
                        submitPost();
                    }
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });

        // The avatar comes from the injected current user's image, with the user's id passed
        // alongside.
        ImageLoader.loadCachedAvatar(postModel.getCurrentUser().getImage(), thumbnail, postModel.getCurrentUser().getId());

        // Gaining focus triggers the focus listener above, which shows the keyboard.
        postText.requestFocus();

        return dialog;
    }

    /**
     * Shared gate for the button and the Go action; at present it consists only of the length
     * check.
     */
    public final boolean canSubmit() {
        return checkLength();
    }

    /**
     * The limit is inclusive: 1000 characters pass, while 1001 show the alert and return false.
     * Empty text passes here and is caught in submitPost.
     */
    private boolean checkLength() {
        final String postValue = postText.getEditableText().toString();
        if (postValue.length() > 1000) {
            showMaxCharAlert();
            return false;
        }

        return true;
    }

    private void showMaxCharAlert() {
        new AlertDialog.Builder(getActivity())
                .setView(ErrorHandler.Companion.build(getActivity(), R.string.live_chat_max_chars_title, R.string.live_chat_max_chars_desc))
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows the loader and disables both the text box and the button before handing the text on,
     * so a second tap cannot post again. On the success path this method does not re-enable them.
     */
    public final void submitPost() {
        loader.setVisibility(View.VISIBLE);
        postText.setEnabled(false);
        postButton.setEnabled(false);
        String message = postText.getEditableText().toString();
        // TextUtils.isEmpty is true only for null or length zero, so text of only spaces counts as
        // content and is posted.
        if (!TextUtils.isEmpty(message)) {
            postListener.onPost(message);
        } else {
            ErrorAlert.show(getActivity(),
                    getResources().getString(R.string.error_message_nocontent),
                    getResources().getString(R.string.error_message_nocontent_desc));

            loader.setVisibility(View.GONE);
            postText.setEnabled(true);
            postButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message stops the view teardown during a
        // configuration change from dismissing this fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @SuppressLint("ValidFragment")
    public PostDialogFragment(PostListener postListener) {
        super();
        this.postListener = postListener;
        // Retaining the instance keeps postListener across configuration changes instead of losing
        // it in a recreated fragment.
        setRetainInstance(true);
    }

    /**
     * Receives the text once it has passed both the length check and the empty check.
     */
    public interface PostListener {
        void onPost(String message);
    }
}
