package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * The device's coarse location, sent as the signed-in user's location.
 */
public class UpdateLocationRequest {

    @SerializedName("latitude")
    public final double latitude;
    @SerializedName("longitude")
    public final double longitude;

    public UpdateLocationRequest(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
