package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;

/**
 * Ends the session on the server. The device id lets the server stop pushing to this device.
 */
public class LogoutService extends UncachedService<Void, String> {

    public DiscipleApi discipleApi;

    /**
     * The result type is Void, so null is the only value to return.
     */
    @Override
    public Void doWork(String deviceId) {
        discipleApi.logout(deviceId);
        return null;
    }
}
