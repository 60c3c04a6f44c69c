package video.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.kernel.Either;
import standin.AppTestCase;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.list.EndlessList;
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem;
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo;
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo;
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain;

/**
 * An archive video as the player loads it (the player itself is a stand-in): its stream url from
 * the server's redirect, with the pre-roll ad chained before it.
 */
public class VideoRepositoryTest extends AppTestCase {

    @Test
    public void videoComesWithItsPreRollAd() throws Exception {
        signUp("video@example.com");
        var archive = DiscipleApplication.getAppComponent().archiveRepositoryProvider.get();
        archive.archiveSearch("Gimme Shelter");
        EndlessList<ArchiveItem> found = archive.searchResults().filter(list -> !list.getItems().isEmpty())
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
        long id = Long.parseLong(found.getItems().get(0).getId());
        VideoRepository videos = DiscipleApplication.getAppComponent().videoRepositoryProvider.get();

        // N1: the stream url is where the server redirects.
        VideoChain plain = ((Either.Success<VideoChain>) videos.loadVideos(id, false).blockingFirst()).getValue();
        assertEquals(1, plain.getVideos().size());
        assertEquals(server.url() + "/media/videos/" + id + ".m3u8", ((UrlVideo) plain.getVideos().get(0)).getUrl());

        // N2: the ad plays first, then the video.
        VideoChain chain = ((Either.Success<VideoChain>) videos.loadVideos(id, true).blockingFirst()).getValue();
        assertEquals(2, chain.getVideos().size());
        assertTrue(((AdVideo) chain.getVideos().get(0)).getPlaylistUrl().startsWith(server.url() + "/media/ads/"));
        assertEquals(server.url() + "/media/videos/" + id + ".m3u8", ((UrlVideo) chain.getVideos().get(1)).getUrl());

        // The immersive wall's legacy service reads the same redirect.
        VideoUrlService legacy = DiscipleApplication.getAppComponent().videoUrlServiceProvider.get();
        CompletableFuture<String> legacyUrl = new CompletableFuture<>();
        legacy.asObservable().take(1).subscribe(legacyUrl::complete);
        legacy.update(id);
        waitFor(legacyUrl::isDone);
        assertEquals(server.url() + "/media/videos/" + id + ".m3u8", legacyUrl.getNow(null));

        // A video the server does not have fails the whole chain.
        assertTrue(videos.loadVideos(9999, true).blockingFirst() instanceof Either.Failure);
    }
}
