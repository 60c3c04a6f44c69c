package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Makes an uploaded image the user's avatar. The name is the one the image was uploaded under.
 */
public class CreateAvatarRequest {

    @SerializedName("file_name")
    public final String fileName;

    public CreateAvatarRequest(String fileName) {
        this.fileName = fileName;
    }
}
