/*
 * Gson binds the JSON "image" object to avatar, whose nested holder exposes only the created
 * avatar's id string.
 */
package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

public class CreateAvatarResponse {


    @SerializedName("image")
    public AvatarDataHolder avatar;

    public AvatarDataHolder getAvatar(){
        return  avatar;
    }

    public static class AvatarDataHolder {
        public String id;

        public String getId() {
            return id;
        }
    }
}
