package app.display.image;

import com.bumptech.glide.request.RequestOptions;

import uk.co.valroro.rollingstones.R;

/**
 * How a loaded picture is shaped: as it is (PLAIN), or as a round avatar. An avatar shows the
 * default avatar while it loads and when it can't be loaded; the circle crop itself is added by
 * the loaders.
 */
public enum ImageCropType {
    PLAIN,
    ROUNDED_AVATAR;

    public RequestOptions options() {
        if (this == ROUNDED_AVATAR) {
            return new RequestOptions()
                    .placeholder(R.drawable.icon_user_avatar_default)
                    .error(R.drawable.icon_user_avatar_default);
        }
        return new RequestOptions();
    }
}
