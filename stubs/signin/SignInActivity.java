// Stand-in for the login screens of the Facebook and Google sign-in SDKs (sign-in services, not rebuilt here): written for this project.
package signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain login screen of a sign-in provider: the user names the account they sign in with, and
 * the screen answers RESULT_OK with a token that stands for that account (the backend stand-in
 * takes such a token for the account it was issued to) and the account's name. Back cancels.
 */
public class SignInActivity extends Activity {

    public static final String EXTRA_PROVIDER = "provider";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_DISPLAY_NAME = "display_name";

    /** The login screen of the provider ("Facebook" or "Google"). */
    public static Intent intent(Context context, String provider) {
        return new Intent(context, SignInActivity.class).putExtra(EXTRA_PROVIDER, provider);
    }

    /** The result that the login screen answers for the account. */
    public static Intent result(String provider, String account) {
        return new Intent().putExtra(EXTRA_TOKEN, provider.toLowerCase() + ":" + account).putExtra(EXTRA_DISPLAY_NAME, account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String provider = getIntent().getStringExtra(EXTRA_PROVIDER);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Sign in with " + provider);
        EditText account = new EditText(this);
        account.setHint("Account");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(view -> {
            String name = account.getText().toString().trim();
            if (!name.isEmpty()) {
                setResult(RESULT_OK, result(provider, name));
                finish();
            }
        });
        layout.addView(title);
        layout.addView(account);
        layout.addView(signIn);
        setContentView(layout);
    }
}
