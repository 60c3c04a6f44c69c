package uk.co.valroro.domain.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import app.subscription.BillingServiceManager;
import app.ui.common.RequestCode;
import uk.co.valroro.activity.NoPdfViewerActivity;
import standin.Admin;
import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.dialog2.DialogMode;
import uk.co.valroro.dialog2.ItemDialog;
import uk.co.valroro.domain.comments.ArticleCommentsFragment;
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2;
import uk.co.valroro.fragment.ArticleFragment;
import uk.co.valroro.fragment.SearchArchiveFragment;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.subscription.IabSubscription;
import uk.co.valroro.view.ExoTextureView;

/** The archive the stand-in's admin made, opened from the menu's archive section (its root tag). */
public class ArchiveTest extends AppTestCase {

    @Test
    public void browseFoldersAndOpenAnArticle() throws Exception {
        signUp("arch@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();

        // L1: the root folder lists its sub-folders; a folder tap lists its files.
        openSection(main, "Archive");
        waitFor(() -> texts(root).contains("The Seventies"));
        assertTrue(texts(root).contains("Members Only"));
        click(find(root, "The Seventies"));
        waitFor(() -> texts(root).contains("Making of Sticky Fingers"));
        assertTrue(texts(root).containsAll(List.of("Hyde Park 1969", "Tour Programme 1972", "Gimme Shelter")));

        // L2, L7: an article item opens the article screen, which shows the article's body (and
        // then, as the archive opens articles, its comments).
        WebView[] article = new WebView[1];
        host(main).getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle saved) {
                if (f instanceof ArticleFragment) article[0] = v.findViewById(R.id.webview);
            }
        }, false);
        click(find(root, "Making of Sticky Fingers"));
        waitFor(() -> article[0] != null && shadowOf(article[0]).getLastLoadDataWithBaseURL() != null);
        assertEquals("<h1>Sticky Fingers</h1><p>Recorded at Muscle Shoals.</p>",
                shadowOf(article[0]).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void likeAndUnlikeAnArticle() throws Exception {
        signUp("liker@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Making of Sticky Fingers");

        // D5: the article opens to its comments; back on the article, its button likes it, and
        // a second tap takes the like back.
        click(find(root, "Making of Sticky Fingers"));
        waitFor(() -> current(main) instanceof ArticleCommentsFragment);
        main.onBackPressed();
        waitFor(() -> current(main) instanceof ArticleFragment);
        long articleId = current(main).requireArguments().getLong("article_id");
        ImageView like = root.findViewById(R.id.like_article_button);
        like.performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_thumbs_enabled);
        assertEquals(articleId, api().getLike("File", articleId).getLikes().get(0).getLikeableId());
        like.performClick();
        waitFor(() -> api().getLike("File", articleId).getLikes().isEmpty());
        assertTrue(api().getLike("File", articleId).getLikes().isEmpty());
    }

    @Test
    public void commentOnAnArticle() throws Exception {
        signUp("commenter@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Making of Sticky Fingers");

        // E6: the article opens to its comments; a comment written there is stored and the list
        // shows it, with no word of an upload still to come.
        click(find(root, "Making of Sticky Fingers"));
        waitFor(() -> current(main) instanceof ArticleCommentsFragment && main.findViewById(R.id.comment_text) != null);
        ((EditText) main.findViewById(R.id.comment_text)).setText("Best cover ever");
        main.findViewById(R.id.add_comment_post_button).performClick();
        waitFor(() -> PostViews.rowShowing(root, "Best cover ever") != null);
        assertNotNull(PostViews.rowShowing(root, "Best cover ever"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidItemOffersItsPurchase() throws Exception {
        BillingServiceManager.storeProducts.add(new IabSubscription("booklet_exile", "inapp", "£2.99", "2990000", "GBP",
                "Exile Tour Booklet", "The booklet", null));
        signUp("buyer@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Exile Tour Booklet");

        // L6: an item sold as a product that the user does not own offers its purchase instead of
        // opening, and the purchase page offers the item's product (billing answers unpaid).
        click(find(root, "Exile Tour Booklet"));
        idle();
        ItemDialog dialog = (ItemDialog) main.getSupportFragmentManager().findFragmentByTag(DialogMode.INSTANCE.getTag());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
        View offer = open(page).getWindow().getDecorView();
        waitFor(() -> texts(offer).contains("£2.99"));
        assertTrue(texts(offer).contains("Exile Tour Booklet"));

        // Once the store has recorded the purchase, the page's return reloads what the user owns
        // and the item opens (a document asks for storage access).
        Admin.grant(server, "buyer@example.com", "booklet_exile");
        shadowOf(main).receiveResult(page, Activity.RESULT_CANCELED, null);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> {
            Fragment offered = main.getSupportFragmentManager().findFragmentByTag(DialogMode.INSTANCE.getTag());
            if (offered != null) ((ItemDialog) offered).dismiss();
            idle();
            click(find(root, "Exile Tour Booklet"));
            idle();
            return shadowOf(main).getLastRequestedPermission() != null;
        });
        assertEquals(RequestCode.ACCESS_PDF_REQUEST.ordinal(), shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @After
    public void closeStore() {
        BillingServiceManager.storeProducts.clear();
    }

    @Test
    public void downloadForOfflineAndRemove() throws Exception {
        signUp("offline@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Hyde Park 1969");

        // L3: a long press hands the device's DownloadManager the file's address, resolved through
        // the server's signed redirect; the device fetches what it is handed and says it is done.
        download(main, root, "Hyde Park 1969");

        // The root lists the Downloads folder, which lists the file; removing it there forgets it.
        main.onBackPressed();
        waitFor(() -> downloadsTile(root) != null);
        click(downloadsTile(root));
        waitFor(() -> texts(root).contains("Hyde Park 1969") && !texts(root).contains("The Seventies"));
        longClick(find(root, "Hyde Park 1969"));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !texts(root).contains("Hyde Park 1969"));
        assertFalse(texts(root).contains("Hyde Park 1969"));
    }

    @Test
    public void openPdfDocument() throws Exception {
        signUp("pdf@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Tour Programme 1972");

        // L4: a document asks for storage access; once granted, its download address is resolved
        // through the server's redirect and the file goes to a PDF viewer.
        click(find(root, "Tour Programme 1972"));
        idle();
        Fragment folder = current(main);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        grantStorage(folder);
        Intent viewer = viewer(app);
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getData().toString().matches(java.util.regex.Pattern.quote(server.url()) + "/files/archive/\\d+"));

        // Without a PDF viewer on the device, a screen says so.
        app.checkActivities(true);
        grantStorage(folder);
        idle();
        Intent started = app.getNextStartedActivity();
        while (started != null && started.getComponent() == null) started = app.getNextStartedActivity();
        assertEquals(NoPdfViewerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void openVideoAndImageInTheGallery() throws Exception {
        signUp("gallery@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Gimme Shelter");

        // L2: a video item opens the gallery at its page, whose player plays it from the server
        // once its surface is shown.
        click(find(root, "Gimme Shelter"));
        FragmentActivity gallery = (FragmentActivity) follow(main);
        waitFor(() -> gallery.findViewById(R.id.texture_view) != null);
        ExoPlayerVODFragment2 player = FragmentManager.findFragment(gallery.findViewById(R.id.texture_view));
        ExoTextureView texture = gallery.findViewById(R.id.texture_view);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());

        // The page before it is the folder's image, shown from the file on the server.
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(0);
        ImageView image = gallery.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.image_loading_progressbar).getVisibility());
    }

    /** The user grants the folder's request for storage access. */
    private static void grantStorage(Fragment folder) {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        folder.onRequestPermissionsResult(RequestCode.ACCESS_PDF_REQUEST.ordinal(), storage, granted);
    }

    /** The PDF viewer's intent, once the app starts one. */
    private static Intent viewer(ShadowApplication app) throws Exception {
        Intent[] viewer = new Intent[1];
        waitFor(() -> {
            Intent started = app.getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) viewer[0] = started;
            return viewer[0] != null;
        });
        return viewer[0];
    }

    /** A downloaded document goes to the viewer as the app's content, not as a file address, which a current device refuses to hand on. */
    @Test
    public void openDownloadedPdfDocument() throws Exception {
        signUp("offlinepdf@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Tour Programme 1972");
        download(main, root, "Tour Programme 1972");

        click(find(root, "Tour Programme 1972"));
        idle();
        grantStorage(current(main));
        Intent viewer = viewer(shadowOf(RuntimeEnvironment.getApplication()));
        assertEquals("content", viewer.getData().getScheme());
    }

    /** Long-presses the item; as the device's DownloadManager, fetches what it is handed and says it is done. */
    private static void download(FragmentActivity main, View root, String title) throws Exception {
        longClick(find(root, title));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor(() -> downloads.getRequestCount() == 1);
        long downloadId = 0;
        while (downloads.getRequest(downloadId) == null && downloadId < 10) downloadId++;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloadId));
        HttpURLConnection fetch = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        request.getRequestHeaders().forEach(header -> fetch.setRequestProperty(header.first, header.second));
        assertEquals(200, fetch.getResponseCode());
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream body = fetch.getInputStream()) {
            Files.copy(body, file.toPath());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        idle();
    }

    /** The root's Downloads folder, shown by its icon. */
    static View downloadsTile(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.ic_download) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = downloadsTile(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void longClick(View view) {
        while (view != null && !view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
    }

    @Test
    public void searchTheArchiveAndOpenResults() throws Exception {
        signUp("search@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openSection(main, "Archive");
        waitFor(() -> main.findViewById(R.id.search_indicator).isShown());

        // L5: the toolbar's search in an archive folder; the query goes to the server's search.
        main.findViewById(R.id.search_indicator).performClick();
        waitFor(() -> current(main) instanceof SearchArchiveFragment && ((SearchArchiveFragment) current(main)).getSearchView() != null);
        ((SearchArchiveFragment) current(main)).getSearchView().setQuery("tour", true);
        waitFor(() -> texts(root).contains("Exile Tour Booklet"));
        assertTrue(texts(root).contains("Tour Programme 1972"));
        assertFalse(texts(root).contains("Gimme Shelter"));

        // A result opens as in its folder: a sold item offers its purchase, a document goes to a
        // PDF viewer once storage access is granted.
        click(find(root, "Exile Tour Booklet"));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(DialogMode.INSTANCE.getTag()) instanceof ItemDialog);
        ((ItemDialog) main.getSupportFragmentManager().findFragmentByTag(DialogMode.INSTANCE.getTag())).dismiss();
        idle();
        click(find(root, "Tour Programme 1972"));
        idle();
        main.onRequestPermissionsResult(RequestCode.ACCESS_PDF_REQUEST.ordinal(),
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = app.getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(viewer[0].getAction()));
        assertEquals("application/pdf", viewer[0].getType());
    }

    static NavHostFragment host(FragmentActivity main) {
        return (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    static Fragment current(FragmentActivity main) {
        return host(main).getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
