/*
 * Walks an avatar change from the profile tab, through the permission result and the image picker,
 * to the upload service's status stream. The test subscribes to that stream before tapping so that
 * no status is missed. It answers the storage permission request by hand with the CHANGE_AVATAR
 * request code. It then writes a real 64x64 PNG into the cache directory and returns it as the
 * picker's result. The wait ends on either UPLOADED or FAILED, so a failed upload stops early and
 * the assertion prints the collected statuses.
 */
package app.di.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.common.RequestCode;
import standin.AppTestCase;
import uk.co.valroro.api.service.AvatarUploadService.AvatarUploadStatus;
import uk.co.valroro.domain.account.AccountFragment;
import uk.co.valroro.rollingstones.R;

/** G3: tapping the profile picture asks for storage, opens the picker and uploads the picked image as the avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarChangerTest extends AppTestCase {

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        signUp("ann@example.com");
        Activity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.profile);
        waitFor(() -> main.findViewById(R.id.imageContainer) != null);
        AccountFragment profile = (AccountFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        List<AvatarUploadStatus> statuses = new ArrayList<>();
        // Subscribed before the tap, so every status emitted during the flow is collected in
        // order.
        profile.imageUploadHelper.avatarUploadService.asObservable().subscribe(statuses::add);

        main.findViewById(R.id.imageContainer).performClick();
        // Robolectric shows no permission dialog, so the grant is delivered directly, with the
        // ordinal of CHANGE_AVATAR as the request code.
        main.onRequestPermissionsResult(RequestCode.CHANGE_AVATAR.ordinal(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Robolectric returns null when nothing was started for a result, so reading .intent fails
        // the test here if no picker was opened.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        File picture = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Under native graphics mode createBitmap and compress produce a real, decodable PNG
            // rather than an empty file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        waitFor(() -> statuses.contains(AvatarUploadStatus.UPLOADED) || statuses.contains(AvatarUploadStatus.FAILED));
        // The status list is the failure message, so a failure shows which statuses did arrive.
        assertTrue(statuses.toString(), statuses.contains(AvatarUploadStatus.UPLOADED));
    }
}
