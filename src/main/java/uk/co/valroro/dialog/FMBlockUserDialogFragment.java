/*
 * Shows a confirmation dialog that asks whether to block one user, sends the block request and
 * reports the outcome. newInstance stores the user id in the arguments. onCreateDialog builds the
 * view and subscribes successAction and errorAction to the service's result streams. The block
 * button starts the request and shows a loading view. A success or an error ends in dismiss, whose
 * handler tells the BlockCallback onSuccess or onCancelled from the succeeded flag, then drops the
 * subscriptions and the callback. The fragment is retained across configuration changes, so
 * onDestroyView releases the old subscriptions before onCreateDialog makes new ones.
 */
package uk.co.valroro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import app.navigation.DialogBuilder;
import app.navigation.NavHelper;

import androidx.fragment.app.FragmentActivity;

import java.util.AbstractMap;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

import uk.co.valroro.api.response.IgnoreUserResponse;
import uk.co.valroro.api.service.IgnoreUserService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.ErrorResponse;
import uk.co.valroro.rollingstones.R;

/**
 * The user-facing dialog for blocking another user.
 */
public class FMBlockUserDialogFragment extends DialogFragment {

    // -------------------------------------------------------------------------
    // STATIC FINALS
    // -------------------------------------------------------------------------

    public static final String logTag = FMBlockUserDialogFragment.class.getSimpleName();

    // -------------------------------------------------------------------------
    // FIELDS
    // -------------------------------------------------------------------------

    public Button buttonBlock;
    public ImageView icon;
    public Button buttonCancel;
    public NavHelper userSettings;

    /**
     * Reported to once per dismissal and then cleared by handleDismiss; when it is null the report
     * is skipped.
     */
    public BlockCallback callback;

    public IgnoreUserService ignoreUserService;

    public DialogBuilder dialogFactory;

    /**
     * Read from the arguments in onCreateDialog and passed to the service when block is clicked;
     * it stays null if no arguments were set.
     */
    public String userId;
    public TextView title;
    public TextView description;
    public ViewSwitcher viewSwitcher;

    // -------------------------------------------------------------------------
    // OVERRIDDEN METHODS FROM THE SUPERCLASS INTERFACE
    // -------------------------------------------------------------------------

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before anything else because the subscriptions below and the result handlers use
        // ignoreUserService and dialogFactory.
        DiscipleApplication.getAppComponent().inject(this);

        LayoutInflater inflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because setView below places it inside the dialog's own layout.
        View view = inflater.inflate(R.layout.dialog_alert_with_loading, null);

        // Binding assigns the view fields and wires both buttons to the click methods, so it has
        // to come before any field such as title is touched.
        ButterKnife.bind(this, view);

        // Results come back through these streams rather than from update(), so they must be
        // subscribed before a click can start a request; the handles are kept so cancelRequests
        // can stop them.
        blockSubscription = ignoreUserService.asObservable().subscribe(successAction);
        errorSubscription = ignoreUserService.errorObservable().subscribe(errorAction);

        title.setText(R.string.fm_block_user_dialog_title);
        buttonBlock.setText(R.string.fm_block_button);
        buttonBlock.setTextColor(getResources().getColor(R.color.ref_block_user_dialog_block_button_colour));

        buttonCancel.setText(R.string.cancel_button);

        description.setText(R.string.fm_block_user_content);
        icon.setVisibility(View.GONE);
        // Starts on the content page with the block button enabled.
        showContent();

        // Use bundle to pass in data
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("userId");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        AlertDialog dialog = builder.create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key's release consumes it before the dialog's own
                // back handling, so back does not close the dialog; other keys return false and
                // pass through.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_DOWN;
            }
        });
        // With back also blocked, the dialog closes only through its buttons or a service result.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel is normally followed by a dismiss, so handleDismiss can run twice; the second
        // run reports nothing because the callback was cleared by the first.
        handleDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handleDismiss();
    }

    @Override
    public void onDestroyView() {
        // On a configuration change the retained dialog is built again and onCreateDialog
        // subscribes again; the old dialog's dismiss would arrive by message once the new activity
        // is attached, so that message is dropped and only the old handles are released.
        if (getDialog() != null && getActivity() != null && getActivity().isChangingConfigurations()) {
            getDialog().setDismissMessage(null);
            cancelRequests();
        }
        super.onDestroyView();
    }

    // -------------------------------------------------------------------------
    // METHODS
    // -------------------------------------------------------------------------

    /**
     * Hide the loading indicator and show the dialog content.
     */
    public final void showContent() {
        viewSwitcher.setDisplayedChild(0);
        buttonBlock.setEnabled(true);
    }

    /**
     * Hide the dialog content and show the loading indicator.
     */
    public final void showLoading() {
        viewSwitcher.setDisplayedChild(1);
        // Disabling block stops a second click from sending another update while the first is
        // pending.
        buttonBlock.setEnabled(false);
    }

    /**
     * Reset the view, report the result to the callback and stop listening for responses.
     */
    public final void handleDismiss() {
        // Resets the view in case the dialog closes while the loading page is showing.
        showContent();
        if (callback != null) {
            // succeeded is set true only by successAction, so a cancel click or an error leads to
            // onCancelled.
            if (succeeded) {
                callback.onSuccess();
            } else {
                callback.onCancelled();
            }
        }
        // Subscriptions and callback are released after the report, so a repeated call has nothing
        // left to report or stop.
        cancelRequests();
        setCallback(null);
    }

    public final void cancelRequests() {
        // Each handle is checked for null and for being already released, which lets both
        // handleDismiss and onDestroyView call this.
        if (blockSubscription != null && !blockSubscription.isUnsubscribed()) {
            blockSubscription.unsubscribe();
        }

        if (errorSubscription != null && !errorSubscription.isUnsubscribed()) {
            errorSubscription.unsubscribe();
        }

    }

    // -------------------------------------------------------------------------
    // OBSERVABLES
    // -------------------------------------------------------------------------

    public Subscription blockSubscription = Subscriptions.empty();
    /**
     * Both handles start as empty subscriptions until onCreateDialog replaces them.
     */
    public Subscription errorSubscription = Subscriptions.empty();


    /**
     * Because the instance is retained, userId, succeeded and the callback carry over a rotation
     * while the views are rebuilt by a fresh onCreateDialog.
     */
    public FMBlockUserDialogFragment() {
        // Retain instance across activity restarts - for example when the device changes orientation.
        setRetainInstance(true);
    }

    /**
     * Set true by successAction just before dismiss, and read by handleDismiss to pick which
     * callback method runs.
     */
    public boolean succeeded;

    /**
     * Create an instance of the dialog fragment and show it.
     *
     * @param userId The id of the user to block.
     * @param activity The activity whose fragment manager shows the dialog.
     * @return The shown dialog instance.
     */
    public static FMBlockUserDialogFragment show(String userId, FragmentActivity activity) {
        FMBlockUserDialogFragment fragment = FMBlockUserDialogFragment.newInstance(userId);
        // Uses the framework fragment manager, matching the framework DialogFragment this class
        // extends; logTag serves as the fragment tag.
        fragment.show(activity.getFragmentManager(), FMBlockUserDialogFragment.logTag);
        // Callers attach a BlockCallback to the returned fragment with setCallback; it is only
        // read when the dialog is dismissed.
        return fragment;
    }

    public static FMBlockUserDialogFragment newInstance(String contactId) {
        FMBlockUserDialogFragment fragment = new FMBlockUserDialogFragment();

        // Use bundle to pass in data
        Bundle args = new Bundle();
        // Stored under the same key that onCreateDialog reads, so the id survives the fragment
        // being recreated.
        args.putString("userId", contactId);
        fragment.setArguments(args);

        return fragment;
    }

    // -------------------------------------------------------------------------
    // LISTENER INTERFACE
    // -------------------------------------------------------------------------

    /**
     * Reporting callback.
     */
    public interface BlockCallback {
        /**
         * onSuccess follows a block response that arrived before the dialog closed; onCancelled
         * follows a cancel click or a failed request.
         */
        void onSuccess();
        void onCancelled();
    }

    public void setCallback(BlockCallback callback) {
        this.callback = callback;
    }

    // -------------------------------------------------------------------------
    // CLICK LISTENERS
    // -------------------------------------------------------------------------

    public void onClickButtonCancel() {
        // Dismissal runs handleDismiss, which reports onCancelled unless a success already came
        // in.
        dismiss();
    }

    public void onClickButtonBlock() {
        // The result is delivered to successAction or errorAction through the subscriptions made
        // in onCreateDialog.
        ignoreUserService.update(userId);
        showLoading();
    }

    // -------------------------------------------------------------------------
    // SUCCESS/ERROR HANDLERS
    // -------------------------------------------------------------------------

    public Action1 successAction = new Action1<IgnoreUserResponse>() {
        @Override
        public void call(IgnoreUserResponse response) {
            showContent();
            // The message dialog is created from the activity, not from this dialog, and is shown
            // before this dialog is dismissed.
            Dialog infoDialog = dialogFactory.createMessageDialog(getActivity(),
                    getString(R.string.fm_block_user_success), true, true);
            infoDialog.show();
            // succeeded has to be set before dismiss, since dismiss leads to handleDismiss, which
            // reads it to call onSuccess.
            succeeded = true;
            dismiss();
        }
    };

    public Action1 errorAction = new Action1<RetrofitError>() {
        @Override
        public void call(RetrofitError error) {
            // Starts from the generic message and swaps in a specific one only if the error body
            // can be read.
            String msg = getString(R.string.error_generic);
            if (error != null) {
                // The body is converted into ErrorResponse; the codes checked below are looked for
                // among the map's values, not its keys.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null) {
                    // If we're dealing with a specific error, show that rather than generic message.
                    AbstractMap errors = errorResponse.getErrors();

                    if (errors != null) {
                        // Codes are tested in order, so a body holding both must_be_user and
                        // cannot_be_self shows the not-a-user message.
                        if (errors.containsValue("must_be_user")) {
                            msg = getString(R.string.fm_block_user_failed_not_user);
                        } else if (errors.containsValue("cannot_be_self")) {
                            msg = getString(R.string.fm_block_user_failed_self);
                        }
                    }
                }
            }
            Dialog errorDialog = dialogFactory.createMessageDialog(getActivity(), msg, true, false);
            errorDialog.show();
            // succeeded is left unchanged here, so the callback then gets onCancelled.
            dismiss();
        }
    };
}
