/*
 * Hosts the notification settings fragment in the layout's container and applies the default
 * action bar settings.
 */
package uk.co.valroro.activity;

import android.os.Bundle;

import app.di.BaseActionBarActivity;
import app.ui.common.ActionBarSettings;
import app.ui.fragment.NotificationSettingsFragment;

import uk.co.valroro.rollingstones.R;

public class NotificationsSettingsActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications_settings);

        // replace swaps out any fragment already in the container, so recreating the activity
        // leaves one copy rather than stacking another.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, NotificationSettingsFragment.newInstance())
                .commit();
        setActionBarSettings(ActionBarSettings.Companion.createDefault());
    }

}
