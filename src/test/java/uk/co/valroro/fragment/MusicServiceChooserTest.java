package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** M5: an archive link to a streaming service asks once for the preferred service, then opens in it. */
public class MusicServiceChooserTest extends AppTestCase {

    @Test
    public void musicLinkAsksForTheServiceOnceAndOpensInIt() throws Exception {
        signUp("spotify@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        // The device has the Spotify app, which opens the album's link.
        Intent album = new Intent(Intent.ACTION_VIEW, Uri.parse("spotify:album:sticky-fingers")).setPackage("com.spotify.music");
        ResolveInfo spotify = new ResolveInfo();
        spotify.activityInfo = new ActivityInfo();
        spotify.activityInfo.applicationInfo = new ApplicationInfo();
        spotify.activityInfo.packageName = spotify.activityInfo.applicationInfo.packageName = "com.spotify.music";
        spotify.activityInfo.name = "com.spotify.music.MainActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(album, spotify);
        Dialog chooser = openChooser(main);
        chooser.findViewById(R.id.choose_spotify).performClick();
        idle();
        assertEquals("spotify", PreferenceManager.getDefaultSharedPreferences(main)
                .getString(main.getString(R.string.prefs_streaming_service_key), null));
        assertEquals(album.toUri(0), shadowOf(main).getNextStartedActivity().toUri(0));

        // The saved choice opens the link at once.
        click(find(root, "Sticky Fingers on Spotify"));
        idle();
        assertSame(chooser, ShadowDialog.getLatestDialog());
        assertEquals(album.toUri(0), shadowOf(main).getNextStartedActivity().toUri(0));
    }

    /** Taps the archive's link to the album on Spotify, which asks for the service: the dialog that asks. */
    private static Dialog openChooser(FragmentActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        openSection(main, "Archive");
        waitFor(() -> texts(root).contains("Sticky Fingers on Spotify"));
        click(find(root, "Sticky Fingers on Spotify"));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Another service: the link opens in the browser and a note says why, which its close button closes. */
    @Test
    public void otherServiceShowsANoteThatCloses() throws Exception {
        signUp("other@example.com");
        openChooser((FragmentActivity) launch()).findViewById(R.id.choose_other).performClick();
        idle();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        note.findViewById(R.id.close).performClick();
        idle();
        assertFalse(note.isShowing());
    }
}
