package standin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.rollingstones.R;

/** B3: "Go live" on the artist home opens the broadcast while nobody else is on the live channel. */
public class ArtistGoLiveTest extends AppTestCase {

    @Test
    public void goLiveOpensTheBroadcast() throws Exception {
        signUp("keith@example.com");
        server.users.byEmail("keith@example.com").canStream = true;
        Activity main = launch();
        Activity home = open(new Intent(main, ArtistMainActivity.class));
        // PubNub's presence is not part of the stand-in: with no live channel name the count is 0.
        Object channels = DiscipleApplication.getAppComponent().chatChannelApiProvider.get();
        Field names = channels.getClass().getDeclaredField("channelNames");
        names.setAccessible(true);
        ((Map<?, ?>) names.get(channels)).remove(ChannelDto.LIVESTREAM);

        home.findViewById(R.id.artist_stream_live).performClick();

        assertEquals(ArtistBroadcastActivity.class, follow(home).getClass());
    }
}
