package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.AppTestCase;
import uk.co.valroro.model.MusicService;
import uk.co.valroro.rollingstones.R;

/** M5: the preferred streaming service is chosen in its dialog and kept in the settings. */
public class MusicServiceChooserTest extends AppTestCase {

    @Test
    public void choiceIsSavedAndOtherExplainsItself() throws Exception {
        signUp("spotify@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        List<MusicService> chosen = new ArrayList<>();
        MusicServiceChooserFragment chooser = MusicServiceChooserFragment.newInstance();
        chooser.setCallback(chosen::add);
        chooser.show(main);
        idle();

        chooser.getDialog().findViewById(R.id.choose_spotify).performClick();
        idle();
        String key = main.getString(R.string.prefs_streaming_service_key);
        assertEquals("spotify", PreferenceManager.getDefaultSharedPreferences(main).getString(key, null));

        chooser.getDialog().findViewById(R.id.choose_other).performClick();
        idle();
        assertEquals(List.of(MusicService.SPOTIFY, MusicService.OTHER), chosen);
        assertEquals("other", PreferenceManager.getDefaultSharedPreferences(main).getString(key, null));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("music_service_info_fragment"));
    }
}
