package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Registers this device for push messages: the device id, the distribution of the app build
 * and the registration id that the push service handed out.
 */
public class RegisterForPushRequest {

    @SerializedName("device_id")
    public final String deviceId;
    @SerializedName("distribution")
    public final String distribution;
    @SerializedName("registration_id")
    public final String registrationId;

    public RegisterForPushRequest(String deviceId, String distribution, String registrationId) {
        this.deviceId = deviceId;
        this.distribution = distribution;
        this.registrationId = registrationId;
    }
}
