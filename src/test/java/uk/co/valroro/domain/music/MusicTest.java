package uk.co.valroro.domain.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;
import uk.co.valroro.domain.music.player.MusicPlayerActivity;
import uk.co.valroro.rollingstones.R;

/** The music the stand-in's admin made, from the menu's music section to the player. */
public class MusicTest extends AppTestCase {

    @Test
    public void albumsTracksAndPlayer() throws Exception {
        signUp("music@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();

        // M1: the albums tab lists the albums, the singles tab the singles.
        openSection(main, "Music");
        waitFor(() -> texts(root).contains("Sticky Fingers"));
        assertFalse(texts(root).contains("Start Me Up"));
        ((View) find(root, main.getString(R.string.music_albums_tab_singles)).getParent()).performClick();
        waitFor(() -> texts(root).contains("Start Me Up"));
        ((View) find(root, main.getString(R.string.music_albums_tab_albums)).getParent()).performClick();
        waitFor(() -> texts(root).contains("Sticky Fingers"));

        // M2: an album opens its tracks.
        click(find(root, "Sticky Fingers"));
        waitFor(() -> texts(root).contains("Wild Horses"));
        assertTrue(texts(root).contains("Brown Sugar"));

        // M3: a track opens the player on that track of the album.
        click(find(root, "Wild Horses"));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        MusicAlbumTrack track = player.getParcelableExtra(MusicPlayerActivity.ARG_TRACK);
        assertEquals("Sticky Fingers", track.getAlbum().getName());
        assertEquals("Wild Horses", track.getAlbumTracks().get(track.getTrackIndex()).getName());

        // While the player plays, the toolbar's equalizer shows and leads back to the player.
        DiscipleApplication.getAppComponent().musicRepositoryProvider.get().setPlayingState(true);
        View eq = main.findViewById(R.id.eq_indicator);
        waitFor(() -> eq.getVisibility() == View.VISIBLE);
        eq.performClick();
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        DiscipleApplication.getAppComponent().musicRepositoryProvider.get().setPlayingState(false);
        waitFor(() -> eq.getVisibility() == View.GONE);
        assertEquals(View.GONE, eq.getVisibility());
    }
}
