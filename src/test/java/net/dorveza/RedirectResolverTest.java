package net.dorveza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.navigation.MainNavigator;
import app.ui.common.RequestCode;
import standin.AppTestCase;

/** V2: an archive document's address, signed, is resolved to the file's place, which the PDF viewer gets. */
public class RedirectResolverTest extends AppTestCase {

    @Test
    public void archiveDocumentOpensAtItsRedirectedAddress() throws Exception {
        signUp("pdf@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        new MainNavigator(main).openArchiveFolder("archive", -1, false, true);
        waitFor(() -> texts(root).contains("The Seventies"));
        click(root, "The Seventies");
        waitFor(() -> texts(root).contains("Tour Programme 1972"));

        click(root, "Tour Programme 1972");
        idle();
        main.onRequestPermissionsResult(RequestCode.ACCESS_PDF_REQUEST.ordinal(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent[] viewer = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) viewer[0] = next;
            return viewer[0] != null;
        });
        assertEquals("application/pdf", viewer[0].getType());
        String url = viewer[0].getData().toString();
        assertEquals(server.url() + "/files/archive/", url.substring(0, url.lastIndexOf('/') + 1));
    }

    private static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
