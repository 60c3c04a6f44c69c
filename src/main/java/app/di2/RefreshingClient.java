/*
 * Wraps a Retrofit Client so requests carry the current token's headers and recover from a 403 by
 * refreshing the session. Without a token, requests go straight to the delegate. With one, each
 * attempt waits on the RequestGate and is re-signed and sent; on a 403 the gate is closed while
 * TokenRefresher saves a new token, then reopened and the request retried, for at most three
 * attempts. A refresh refused with 401 or 403 starts the logout activity once.
 */
package app.di2;

import android.app.Application;
import android.content.Intent;

import com.taplytics.fox;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

import javax.inject.Provider;

import uk.co.valroro.activity.InvisibleLogoutActivityHelper;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.logging.Logger;

public class RefreshingClient implements Client {

    public final Client delegate;
    public final javax.inject.Provider<AuthenticationToken> tokenProvider;
    public final DiscipleRefreshSessionApi refreshApi;
    public final TokenRefresher tokenRefresher;
    public final Application application;
    /**
     * Shared gate that makes other requests through this client wait while one thread refreshes
     * the token.
     */
    public RequestGate blocker;

    public RefreshingClient(javax.inject.Provider<AuthenticationToken> tokenProvider, Client delegate, DiscipleRefreshSessionApi refreshApi, Application application) {
        blocker = new RequestGate();
        Logger.trace();
        this.delegate = delegate;
        this.tokenProvider = tokenProvider;
        this.refreshApi = refreshApi;
        this.application = application;
        this.tokenRefresher = new TokenRefresher();
    }

    @Override
    public Response execute(Request request) throws IOException {
        Logger.trace();
        if (!hasToken()) return delegate.execute(request);
        return executeWithRefresh(request);
    }

    public final boolean isForbidden(Response response) {
        return response.getStatus() == HttpURLConnection.HTTP_FORBIDDEN;
    }

    public Response executeWithRefresh(Request request) throws IOException {
        Logger.trace();
        Response response = null;
        // At most three attempts: if the first two get 403 and the third 200, the 200 is returned;
        // if all three get 403, the last 403 response goes back to the caller.
        for (int retry = 0; retry < 3; retry++) {
            // Returns at once unless a refresh is in flight, so requests do not go out while the
            // token is being replaced.
            blocker.awaitUnblocked();
            response = delegate.execute(signRequest(request));
            if (isForbidden(response)) {
                Logger.log("needs Refresh");
                blocker.block();
                try {
                    request = refreshAndRebuild(request);
                } catch (RetrofitError e) {
                    if (e.getResponse() != null) {
                        // The logoutInProgress flag lets only the first refused refresh open the
                        // logout screen; other statuses, or a RetrofitError with no response, fall
                        // through to another attempt.
                        if ((e.getResponse().getStatus() == HttpURLConnection.HTTP_FORBIDDEN || e.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) && !DiscipleApplication.logoutInProgress) {
                            DiscipleApplication.logoutInProgress = true;
                            Intent i = new Intent(fox.getActivity(), InvisibleLogoutActivityHelper.class);
                            fox.getActivity().startActivity(i);
                        }
                    }
                }
                // Reopens the gate once the refresh returns or fails with a RetrofitError, so
                // waiting requests can go on.
                blocker.release();
                logDebug("Retrying: " + request.getUrl());
            } else {
                break;
            }
        }
        return response;
    }

    public final Request refreshAndRebuild(Request request) {
        logDebug("Refreshing...");
        tokenRefresher.refresh(request);
        request = signRequest(request);
        return request;
    }

    public boolean hasToken() {
        return tokenProvider.get() != null;
    }

    public final Request signRequest(Request request) {
        Logger.log(request);
        AuthenticationToken token = tokenProvider.get();
        // Method, URL and body are kept, but the headers are replaced wholesale by the token's
        // headers, so any headers the request already had are dropped.
        return new Request(request.getMethod(), request.getUrl(), token.asHeaders(), request.getBody());
    }

    public static void logDebug(String event) {
        Logger.log(Thread.currentThread().getId() + " : " + event);
    }

    public class TokenRefresher {
        public void refresh(Request request) {
            Logger.trace();
            AuthenticationToken token = tokenProvider.get();
            refreshApi.refreshSession(token.getSecretId(), token.getSecret(), token.getRefreshToken(), "").getAuthenticationToken().save(application);
        }
    }
}
