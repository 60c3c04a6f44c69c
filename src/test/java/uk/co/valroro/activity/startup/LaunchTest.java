package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.AppTestCase;
import uk.co.valroro.activity.MainActivity;
import uk.co.valroro.rollingstones.R;

/**
 * The app opened from its launcher against the stand-in backend, as a new user and as a signed-in
 * one. It is also the README's start command: each test prints what the screen that it reaches
 * shows and saves a screenshot of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestCase {

    @Test
    public void newUserOpensTheApp() throws Exception {
        Activity first = launch();
        show(first, "launch.png");
        assertEquals(WelcomeImageActivity.class, first.getClass());
    }

    @Test
    public void signedInUserReachesTheMainScreen() throws Exception {
        signUp("ann@example.com");

        Activity main = launch();
        show(main, "main.png");

        assertEquals(MainActivity.class, main.getClass());
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        assertNotNull(nav);
        assertEquals(4, nav.getMenu().size());
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
