package uk.co.valroro.domain.music.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import standin.AppTestCase;
import uk.co.valroro.adapter.MusicTrackAdapter;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.rollingstones.R;

/** A track of an album played in the player screen by the background service, and kept offline. */
public class MusicPlayerTest extends AppTestCase {

    @Before
    public void renderer() {
        // Robolectric's platform player takes every source as a track of this length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(342000, 0));
    }

    @Test
    public void playTrackOfAnAlbum() throws Exception {
        Activity player = openPlayer("player@example.com");
        View root = player.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(List.of("Wild Horses", "Sticky Fingers", "Play")));

        // M3: Play starts the service on the track, which streams it from the server's address.
        player.findViewById(R.id.player_play_pause).performClick();
        MediaPlayerService3 service = startedService();
        waitFor(() -> texts(root).contains("Pause"));
        assertTrue(service.getPlayer().isPlaying());
        MusicAlbum track = trackOf(player);
        assertTrue(track.getFileUrl().startsWith(server.url()));
        assertEquals(DataSource.toDataSource(track.getFileUrl()), shadowOf(service.getPlayer()).getDataSource());
        assertEquals(Boolean.TRUE, DiscipleApplication.getAppComponent().musicRepositoryProvider.get().playingState().getValue());
        // The play is queued for royalty accounting (M4).
        assertEquals(Long.parseLong(track.getId()), DiscipleApplication.getAppComponent().trackPlayQueueProvider.get().peek().trackId);
    }

    @Test
    public void downloadTrackForOffline() throws Exception {
        Activity player = openPlayer("offline@example.com");
        View root = player.getWindow().getDecorView();
        MusicAlbum track = trackOf(player);

        // M6: the track's file lands in the downloads folder as the server serves it, and is listed.
        player.findViewById(R.id.player_download).performClick();
        waitFor(() -> texts(root).contains("Available offline"));
        byte[] served;
        try (InputStream in = new URL(track.getFileUrl()).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(track.getDownloadFile(player).toPath()));
        assertTrue(new MusicTrackAdapter().getDownloadedIds(player).contains(Long.parseLong(track.getId())));

        // It plays from the file, not from the server.
        player.findViewById(R.id.player_play_pause).performClick();
        MediaPlayerService3 service = startedService();
        waitFor(() -> texts(root).contains("Pause"));
        assertNotEquals(DataSource.toDataSource(track.getFileUrl()), shadowOf(service.getPlayer()).getDataSource());
    }

    /** Opens the player from the track list of Sticky Fingers, on Wild Horses. */
    private static Activity openPlayer(String email) throws Exception {
        signUp(email);
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        openSection(main, "Music");
        waitFor(() -> texts(root).contains("Sticky Fingers"));
        // Under load a list may still be settling when the first tap lands.
        for (int i = 0; i < 3 && !texts(root).contains("Wild Horses"); i++) {
            click(root, "Sticky Fingers");
            waitFor(() -> texts(root).contains("Wild Horses"));
        }
        Activity player = main;
        for (int i = 0; i < 4 && player == main; i++) {
            click(root, "Wild Horses");
            player = follow(main);
        }
        return player;
    }

    private static MusicAlbum trackOf(Activity player) {
        return ((MusicAlbumTrack) player.getIntent().getParcelableExtra(MusicPlayerActivity.ARG_TRACK)).getTrack();
    }

    /** Runs the player service on the intent that the screen sent it. */
    private static MediaPlayerService3 startedService() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(MediaPlayerService3.class.getName()));
        return Robolectric.buildService(MediaPlayerService3.class, intent).create().startCommand(0, 1).get();
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
