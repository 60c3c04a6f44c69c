package app.di.members;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.AppTestCase;
import uk.co.valroro.api.service.S3ImageUploader;
import uk.co.valroro.model.ImageVersion;
import uk.co.valroro.model.ImageVersions;
import uk.co.valroro.model.PostImage;

/**
 * N4: the immersive wall prefetches a post's further images into Glide's cache before they are
 * shown (the video cache is WelcomeVideoTest's). The image is one uploaded to the server's bucket.
 */
public class ImageWallTest extends AppTestCase {

    @Test
    public void prefetchedImageIsKept() throws Exception {
        signUp("n4@example.com");
        S3ImageUploader upload = new S3ImageUploader(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888), "stage.png");
        upload.transfer(null, event -> { }, api().retrieveUploadParameters(""));
        String url = server.url() + "/uploads/" + upload.getName();
        PostImage image = new PostImage("1", new ImageVersions(Map.of("original",
                new ImageVersion(url, url, "jpg", "image/jpeg", 320, 240))), null, null, null);

        ImageWallKt.prefetchImage(image, RuntimeEnvironment.getApplication());
        waitFor(() -> ImageWallKt.getList().contains(url));
        assertTrue(ImageWallKt.getList().contains(url));
    }
}
