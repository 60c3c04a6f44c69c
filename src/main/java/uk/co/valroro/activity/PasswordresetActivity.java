/*
 * A screen that requests a password reset email for an address the user enters or that is passed
 * in as preloadedEmail. onCreate binds views, restores the sent flag and prepares the background.
 * onResume subscribes to the reset service's result and error streams. submitPasswordReset
 * validates the address and calls update on the service, and the outcome reaches the screen only
 * through those subscriptions. On success the view switcher moves from the form to a message, and
 * sent is saved so a recreated activity shows the message again. A preloaded email changes the
 * button label and success wording to the change-password variants.
 */
package uk.co.valroro.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import javax.inject.Inject;

import retrofit.RetrofitError;
import rx.functions.Action1;

import app.di.BaseActionBarActivity;
import app.navigation.ColorResolver;
import app.navigation.ImageHelper;

import uk.co.valroro.api.request.PasswordResetRequest;
import uk.co.valroro.api.service.PasswordResetService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

import uk.co.valroro.logging.Logger;

public class PasswordresetActivity extends BaseActionBarActivity {

    public EditText emailField;
    public View emailContainer;
    public Button resetButton;
    public Button continueButton;
    public ProgressBar loader;
    public ViewSwitcher viewSwitcher;
    public boolean sent;
    public TextView messageView;

    @Inject
    public PasswordResetService resetService;
    public String preloadedEmail;
    @Inject
    public ImageHelper imageLoader;
    public ImageView backgroundImage;
    public View backgroundOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because resetService is used in onResume and
        // submitPasswordReset.
        DiscipleApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_reset_password);
        Bundle extras = getIntent().getExtras();
        // The extras may be null when the activity is started without arguments; preloadedEmail
        // then stays null.
        if (extras != null) {
            if (extras.containsKey("preloadedEmail")) {
                preloadedEmail = extras.getString("preloadedEmail");
            }
        }
        emailField = findViewById(R.id.email);
        emailContainer = findViewById(R.id.reg_email_container);
        resetButton = findViewById(R.id.btn_reset_password);
        continueButton = findViewById(R.id.btn_continue);
        loader = findViewById(R.id.loader);
        messageView = findViewById(R.id.message);
        viewSwitcher = findViewById(R.id.viewswitcher);
        backgroundImage = findViewById(R.id.reset_password_image);
        backgroundOverlay = findViewById(R.id.reset_password_image_overlay);
        // A tap anywhere on the container focuses the field and forces the soft keyboard open.
        emailContainer.setOnClickListener(v -> {
            emailField.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(emailField, InputMethodManager.SHOW_FORCED);
        });

        emailField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any error shown by a failed validation is cleared as soon as the user edits the
                // text.
                emailField.setError(null);
            }
        });
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's Go action submits just like the button; returning true consumes
                // the event, and other actions fall through to default handling.
                if (id == EditorInfo.IME_ACTION_GO) {
                    PasswordresetActivity.this.submitPasswordReset();
                    return true;
                }
                return false;
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasswordresetActivity.this.submitPasswordReset();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasswordresetActivity.this.finish();
            }
        });
        if (savedInstanceState != null) {
            // Defaults to false, so a fresh start or a missing key shows the form.
            sent = savedInstanceState.getBoolean("sent", false);
        }
        if (sent) {
            // showNext moves from the form child to the message child, the same step the success
            // handler takes.
            viewSwitcher.showNext();
            if (preloadedEmail != null && !preloadedEmail.isEmpty()) {
                messageView.setText(R.string.reset_successful_change);
            } else {
                messageView.setText(R.string.reset_successful);
            }
        }

        // Combines the overlay colour resource with its opacity percentage resource into a single
        // colour.
        int overlayColor = ColorResolver.resolve(getResources(), R.color.ref_password_reset_background_overlay_color, R.integer.ref_password_reset_background_overlay_opacity_percent);

        Drawable backgroundImageDrawable = getResources().getDrawable(R.drawable.ref_password_reset_background);
        // Only bitmap drawables are loaded through ImageHelper and get the tinted overlay; any
        // other drawable type is set directly with the overlay hidden.
        if (backgroundImageDrawable instanceof BitmapDrawable) {
            ImageHelper.Companion.display(backgroundImage, R.drawable.ref_password_reset_background, (Context) this);
            backgroundOverlay.setBackgroundColor(overlayColor);
            backgroundOverlay.setVisibility(View.VISIBLE);
        } else {
            backgroundImage.setImageDrawable(backgroundImageDrawable);
            backgroundOverlay.setVisibility(View.INVISIBLE);
        }

        // Prefills the field and relabels the button for the change-password case; an empty string
        // counts as no preloaded email.
        if (this.preloadedEmail != null && !this.preloadedEmail.isEmpty() && this.emailField != null) {
            this.emailField.setText(this.preloadedEmail);
            resetButton.setText(R.string.change_password);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Success handler: hides the loader, shows the message view and sets sent so
        // onSaveInstanceState keeps it. The wording follows the same preloadedEmail rule as
        // onCreate.
        subscribe(resetService, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                loader.setVisibility(View.GONE);
                viewSwitcher.showNext();
                sent = true;
                if(preloadedEmail != null && !preloadedEmail.isEmpty()) {
                    messageView.setText(R.string.reset_successful_change);
                } else {
                    messageView.setText(R.string.reset_successful);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a stream error the loader is hidden and the form stays in place, so the user
                // can submit again.
                Logger.error(throwable);
                loader.setVisibility(View.GONE);
            }
        });
        // A separate stream carries request failures as RetrofitError; it only hides the loader
        // and logs the error.
        subscribe(resetService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError retrofitError) {
                loader.setVisibility(View.GONE);
                Logger.error(retrofitError.toString());
            }
        });
    }

    @Override
    public void onConnectivityChanged(boolean b) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving sent lets onCreate switch straight to the success message after a configuration
        // change.
        outState.putBoolean("sent", sent);
    }

    public final void submitPasswordReset() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        // The keyboard is hidden first, so an error or the loader is not covered by it.
        String emailInput = emailField.getEditableText().toString();
        // A string without an at sign fails here and only sets the field error; no request is
        // sent.
        boolean emailValidated = Patterns.EMAIL_ADDRESS.matcher(emailInput).matches();
        if (emailValidated) {
            loader.setVisibility(View.VISIBLE);
            // Nothing is returned; the result arrives through the subscriptions made in onResume.
            resetService.update(new PasswordResetRequest(emailInput));
        } else {
            emailField.setError(getResources().getString(R.string.error_message_validate_email));
        }
    }

    /**
     * The key matches the one read in onCreate; a non-empty value turns on the change-password
     * wording.
     */
    public static Bundle createArguments(String preloadedEmail) {
        Bundle result = new Bundle();
        result.putString("preloadedEmail", preloadedEmail);
        return result;
    }
}
