package standin;

import android.app.Application;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import javax.inject.Provider;

import app.di2.AuthenticationTokenInjector;
import retrofit.Endpoint;
import retrofit.converter.Converter;
import retrofit2.Retrofit;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.model.AuthenticationToken;

/**
 * The app's network as ApiModule wires it for the application component: the Retrofit 1 API
 * behind the refreshing client and the Retrofit 2 instance, both signing requests with the token
 * stored at that moment. ApiModule reads the server address when they are built, so the test
 * sets disciple_server to the stand-in's url first.
 */
final class AppNetwork {

    final Application application;
    final ApiModule module = new ApiModule();
    final Gson gson;
    final Provider<AuthenticationToken> token;

    AppNetwork(Application application) {
        this.application = application;
        this.gson = module.provideJsonMapper(application);
        this.token = () -> AuthenticationToken.load(application);
    }

    DiscipleApi discipleApi() {
        Endpoint endpoint = module.provideEndpoint(application);
        OkHttpClient okHttpClient = module.provideOkHttpClient(application, module.provideCache(application),
                module.provideContactsApi(application));
        Converter converter = module.provideJsonConverter(gson);
        DiscipleRefreshSessionApi refreshSessionApi = module.provideRefreshSessionApi(endpoint, okHttpClient, converter);
        ApiModule.AuthTokenInterceptor interceptor = new ApiModule.AuthTokenInterceptor();
        AuthenticationTokenInjector.create(token).injectMembers(interceptor);
        return module.provideDiscipleApi(module.provideRestAdapter(endpoint, interceptor,
                module.provideClient(token, okHttpClient, refreshSessionApi, application), converter));
    }

    Retrofit retrofit() {
        return module.provideRetrofit(application, gson, token);
    }

    /** Registers with email and password as RegisterService does and keeps the token, which signs what follows. */
    void signUp(String email) {
        discipleApi().register(new LoginParams(email, "secret1")).getAuthenticationToken().save(application);
    }
}
