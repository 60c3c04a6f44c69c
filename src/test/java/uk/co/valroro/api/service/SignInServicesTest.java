package uk.co.valroro.api.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.injection.component.ApplicationComponent;
import dagger.internal.MembersInjectors;
import standin.AppTestCase;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.request.GoogleSignInRequest;
import uk.co.valroro.api.request.LegacyLoginParams;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.RegisterFacebookRequest;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.User;

/**
 * The sign-in services that no screen of this build offers a button for, driven as a sign-in
 * screen would: each keeps the session it gets, which then signs the app's requests.
 */
public class SignInServicesTest extends AppTestCase {

    /** A8: a Facebook access token registers an account and later signs in to it. */
    @Test
    public void facebookRegistersAndLogsIn() {
        ApplicationComponent component = DiscipleApplication.getAppComponent();
        User registered = component.registerFacebookServiceProvider.get().doWork(new RegisterFacebookRequest("fb-token-1")).getUser();
        component.loginFacebookServiceProvider.get().doWork(new LoginFacebookRequest("fb-token-1"));
        assertEquals(registered.getId(), api().getUserAccount().getUser().getId());
    }

    /** A9: a Google id token registers an account with its name and later signs in to it. */
    @Test
    public void googleRegistersAndSignsIn() {
        ApiModule module = new ApiModule();
        User registered = module.provideGoogleRegisterService().doWork(new GoogleRegisterRequest("google-id-1", "Gina")).getUser();
        module.provideGoogleSignInService().doWork(new GoogleSignInRequest("google-id-1"));
        User user = api().getUserAccount().getUser();
        assertEquals(registered.getId(), user.getId());
        assertEquals("Gina", user.getDisplayName());
    }

    /** A7: a user of the earlier app signs in with that app's username. */
    @Test
    public void legacyUsernameLogsIn() {
        ApplicationComponent component = DiscipleApplication.getAppComponent();
        api().register(new LoginParams("earlier@example.com", "secret1"));
        LegacyLoginService service = LegacyLoginService_Factory.create(LegacyLoginService_MembersInjector.create(MembersInjectors.noOp(),
                component.discipleApiProvider, component.applicationProvider, component.userAccountServiceProvider)).get();
        service.doWork(new LegacyLoginParams("earlier@example.com", "secret1"));
        assertEquals("earlier@example.com", api().getUserAccount().getUser().getEmail());
    }
}
