/*
 * A full-screen image viewer that picks one of three sources from its launch extras. onCreate
 * reads all three extras and binds the views, then branches on which key is present. WebP versions
 * or the second image-version model are drawn into gifImage with the zoomable view hidden. A plain
 * URL is preloaded as a bitmap into the zoomable view with gifImage hidden. Only the URL path
 * shows the loading layout; the other two paths hide it at once. The static helpers build extras
 * whose keys match those read in onCreate.
 */
package uk.co.valroro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ortiz.touch.TouchImageView;

import app.di.EventsPagerActivityVM;
import app.display.image.GlideImageDisplayer;
import app.display.image.ImageCallback;
import app.display.image.ImageLoader;

import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2;
import uk.co.valroro.model.ImageVersions;
import uk.co.valroro.model.WebpVersions;
import uk.co.valroro.rollingstones.R;

public class ImageViewActivity extends EventsPagerActivityVM {

    public ImageVersions imageVersions;
    public ImageVersions2 imageVersions2;
    public String url;
    public TouchImageView imageView;
    public RelativeLayout loadingLayout;
    public ImageView gifImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // Absent keys yield null, so normally only one of these three fields is set; the branch
        // below decides which one is actually used.
        imageVersions = getIntent().getExtras().getParcelable("imageVersions");
        imageVersions2 = getIntent().getExtras().getParcelable("imageVersions2");
        url = getIntent().getExtras().getString("url");

        gifImage = findViewById(R.id.gif_image);
        imageView = findViewById(com.facebook.stetho.R.id.image);
        loadingLayout = findViewById(R.id.image_loading_progressbar);

        Bundle extras = getIntent().getExtras();

        // Branch order sets precedence: if both imageVersions and imageVersions2 are present, only
        // the WebP path runs.
        if (extras.containsKey("imageVersions")) {
            imageView.setVisibility(View.GONE);
            showWebpImage();
        } else if (extras.containsKey("imageVersions2")) {
            imageView.setVisibility(View.GONE);
            showImageVersion2();
        } else {
            gifImage.setVisibility(View.GONE);
            loadImageFromUrl();
        }
    }

    public final void showWebpImage() {
        loadingLayout.setVisibility(View.INVISIBLE);
        WebpVersions webpVersion = new WebpVersions(this.imageVersions);
        // Aspect ratio and display width are computed but not used for loading
        float aspectRatio = this.imageVersions == null ? 0.0F : this.imageVersions.getAspectRatio();
        ImageVersions.getDisplayWidth(this, true);
        int aspectSign = aspectRatio > 0.0F ? 1 : aspectRatio == 0.0F ? 0 : -1;
        // Loading uses only the version list wrapped by WebpVersions.
        ImageLoader.loadVersionAspect(gifImage, webpVersion.getVersions());
    }

    public final void showImageVersion2() {
        loadingLayout.setVisibility(View.INVISIBLE);
        // Takes the last entry of the list, so with three versions index 2 is shown. The list must
        // hold at least one image, or get throws.
        ImageVersion2 imageVersion2 = imageVersions2.getImages().get(imageVersions2.getImages().size() - 1);
        GlideImageDisplayer.INSTANCE.displayUrl(gifImage, imageVersion2.getUrl());
    }

    public void loadImageFromUrl() {
        // The spinner stays visible until the callback; onLoaded hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        ImageLoader.preloadUrl(this, url, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                loadingLayout.setVisibility(View.INVISIBLE);
                imageView.setImageBitmap(bitmap);
                // Setting zoom to 1 shows the new bitmap at its base scale rather than at any
                // earlier zoom level.
                imageView.setZoom(1F);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * The key matches onCreate's second branch, so a viewer started with these extras uses
     * showImageVersion2.
     */
    public static Bundle newExtrasForVersions2(ImageVersions2 imageVersions2) {
        Bundle result = new Bundle();
        result.putParcelable("imageVersions2", imageVersions2);
        return result;
    }

    /**
     * Only the url key is set, so onCreate falls through to loadImageFromUrl.
     */
    public static Bundle newExtrasForUrl(String url) {
        Bundle result = new Bundle();
        result.putString("url", url);
        return result;
    }

}
