package app.groups.repository;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;

/** Job P1: the groups menu section lists the groups the user belongs to. */
public class MyGroupsTest extends AppTestCase {

    @Test
    public void myGroupsListTheGroupsIBelongTo() throws Exception {
        signUp("ann@example.com");
        DiscipleApplication.getAppComponent().membersRepositoryProvider.get().joinGroup("tour", new JsonObject()).blockingFirst();

        FragmentActivity main = (FragmentActivity) launch();
        new MainNavigator(main).openGroups();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("On Tour"));

        assertTrue(texts(screen).toString(), texts(screen).contains("On Tour"));
        assertTrue(texts(screen).contains("Wall"));
        assertTrue(!texts(screen).contains("Backstage"));
    }
}
