package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.AuthenticationToken;

/**
 * Exchanges the stored token's secret id, secret and refresh token for a new token, which is saved
 * in place of the old one.
 */
public class RefreshSessionService extends BaseService<LoginResponse, AuthenticationToken> {

    public DiscipleRefreshSessionApi discipleApi;

    @Override
    public LoginResponse doWork(AuthenticationToken token) {
        LoginResponse response = discipleApi.refreshSession(token.getSecretId(), token.getSecret(), token.getRefreshToken(), "");
        response.getAuthenticationToken().save(DiscipleApplication.getInstance());
        return response;
    }
}
