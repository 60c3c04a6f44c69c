/*
 * Sends a password reset request through DiscipleApi and returns nothing. discipleApi must be set
 * by PasswordResetService_MembersInjector before doWork runs.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.PasswordResetRequest;

public class PasswordResetService extends BaseService<Void, PasswordResetRequest>{
    @Override public Void doWork(PasswordResetRequest request) {
        Logger.logEntry();
        discipleApi.requestPasswordReset(request);
        return null;
    }

    public DiscipleApi discipleApi;
}
