/*
 * Static helpers that load images into Android ImageViews through Glide, often first picking one
 * ImageVersion from an ImageVersions set by a requested size, then handing its URL to loadUrl or
 * loadStyledUrl, which issue the actual Glide request. Styled loads cross-fade in, and the
 * ROUNDED_AVATAR crop type adds Glide's circle crop. Avatar loaders first check one shared cached
 * bitmap keyed by a post id, filled by setCachedBitmap. If that misses, they fall back to a
 * network load or a default drawable. Callback variants report the loaded bitmap or the failure to
 * an ImageCallback and still let Glide fill the view.
 */
package app.display.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import uk.co.valroro.model.ImageVersion;
import uk.co.valroro.model.ImageVersions;
import uk.co.valroro.model.PostImage;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.AspectRatioImageView;

import uk.co.valroro.logging.Logger;

public class ImageLoader {
    /**
     * One cache entry shared by every caller: a post id and its circle-cropped bitmap, which
     * setCachedBitmap writes as a pair.
     */
    public static long cachedId;
    public static Bitmap cachedBitmap;

    /**
     * Despite the name, this circle-crops the bitmap at its own width and height, wrapped in a
     * BitmapResource backed by a 1048576-byte bitmap pool, and returns the cropped result.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        BitmapResource resource = new BitmapResource(bitmap, new LruBitmapPool(1048576L));
        return (Bitmap) new CircleCrop().transform(context, resource, bitmap.getWidth(), bitmap.getHeight()).get();
    }

    public static void loadVersionAspect(ImageView target, ImageVersions versions) {
        float providedAspect = versions.getAspectRatio();
        // display width, turned into the height for that width when an aspect ratio is known
        float size = ImageVersions.getDisplayWidth();
        // A zero ratio skips the division, which would otherwise divide by zero, so size stays the
        // full display width. For example, width 1080 with ratio 1.6 gives 675 after the int cast.
        if (providedAspect != 0) {
            size = (int) (size / providedAspect);
        }

        // Only AspectRatioImageView views receive the ratio, including a ratio of 0. Other
        // ImageViews keep their own sizing.
        if (target instanceof AspectRatioImageView) {
            ((AspectRatioImageView)target).setAspectRatio(providedAspect);
        }
        // There is no null check on the chosen version here, so getPreferredVersion must return
        // one. A null base URL is passed on as an empty string, not as null.
        ImageVersion version = versions.getPreferredVersion(size);
        loadUrl(target, version.getBaseUrl() != null ? version.getBaseUrl() : "");
    }

    /**
     * Replaces the single cached entry. Later avatar loads for this id then show the cropped copy
     * directly, without a Glide request.
     */
    public static void setCachedBitmap(Context context, Bitmap bitmap, long id) {
        cachedBitmap = blurBitmap(context, bitmap);
        cachedId = id;
    }

    /**
     * Fetches the URL as a bitmap into Glide's caches with no view target. Both listener methods
     * return false, so Glide carries on with its default handling after the callback.
     */
    public static void preloadUrl(Context context, String url, final ImageCallback callback) {
        Glide.with(context).asBitmap().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                callback.onFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap res, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded(res);
                return false;
            }
        }).load(url).preload();
    }

    /**
     * Plain load with no transform and no transition. The version-picking helpers above end here.
     */
    public static void loadUrl(ImageView target, String url) {
        Glide.with(target.getContext()).load(url)
        .into(target);
    }

    public static void loadThumbnail(ImageView target, ImageVersions versions) {
        // Requests a version for 300 (200 × 1.5), whatever the view's real size.
        ImageVersion version = versions.getPreferredVersion(200 * 1.5f);
        loadUrl(target, version.getBaseUrl() != null ? version.getBaseUrl() : "");
    }

    public static void loadPostAvatar(PostImage image, ImageView target, long postId) {
        // A matching id together with a non-null cached bitmap skips any network load.
        if (postId == cachedId && cachedBitmap != null) {
            target.setImageBitmap(cachedBitmap);
        } else if (image != null && image.getVersions() != null) {
            // The version is chosen by the view's measured height, so the view should already be
            // measured; an unmeasured view reports 0.
            loadVersionMeasured(image.getVersions(), target, ImageCropType.ROUNDED_AVATAR);
        } else {
            target.setImageResource(R.drawable.icon_user_avatar_default);
        }
    }

    public static void loadAvatar(String url, ImageView target) {
        // With id -1, the cache is used only if setCachedBitmap was called with -1 as well.
        loadCachedAvatar(url, target, -1);
    }

    public static void loadCachedAvatar(String url, ImageView target, long postId) {
        if (postId == cachedId && cachedBitmap != null) {
            target.setImageBitmap(cachedBitmap);
        } else if (url != null && !url.equals("")) {
            loadStyledUrl(url, target, ImageCropType.ROUNDED_AVATAR);
        } else {
            target.setImageResource(R.drawable.icon_user_avatar_default);
        }
    }

    /**
     * Null versions, or no version for the width, make this a no-op that leaves the view's current
     * image in place.
     */
    public static void loadVersionSized(ImageVersions versions, ImageView target, ImageCropType cropType, int width) {
        if (versions == null) {
            return;
        }
        ImageVersion version = versions.getPreferredVersion(width);
        if (version == null) {
            return;
        }
        loadStyledUrl(version.getUrl(), target, cropType);
    }

    public static void loadVersionMeasured(ImageVersions versions, ImageView target, ImageCropType cropType) {
        if (versions == null) {
            return;
        }
        // Measured height is 0 before layout, so an unmeasured view asks for the smallest size.
        ImageVersion version = versions.getPreferredVersion(target.getMeasuredHeight());
        if (version == null) {
            return;
        }
        loadStyledUrl(version.getUrl(), target, cropType);
    }

    public static void loadStyledUrl(String url, ImageView target, ImageCropType cropType) {
        // ROUNDED_AVATAR adds a circle crop. Every other crop type loads without a transform, and
        // both paths cross-fade.
        if (cropType == ImageCropType.ROUNDED_AVATAR) {
            Glide.with(target.getContext()).load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade()).into(target);
        } else {
            Glide.with(target.getContext()).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(target);
        }
    }

    /**
     * Same styling as loadStyledUrl, but the model is a drawable resource id boxed as an Integer,
     * which Glide loads as a resource rather than as a URL.
     */
    public static void loadResource(int id, ImageView target, ImageCropType cropType) {
        if (cropType == ImageCropType.ROUNDED_AVATAR) {
            Glide.with(target.getContext()).load(Integer.valueOf(id))
                    .apply(RequestOptions.circleCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade()).into(target);
        } else {
            Glide.with(target.getContext()).load(Integer.valueOf(id))
                    .transition(DrawableTransitionOptions.withCrossFade()).into(target);
        }
    }

    /**
     * Uses DiskCacheStrategy.ALL, which keeps both the fetched data and the decoded result on
     * disk. The listener returns false, so the bitmap still reaches the view.
     */
    public static void loadWithCallback(String url, final ImageView target, final ImageCallback callback) {
        Logger.log(url, target.getHeight(), target.getMaxHeight());
        ((RequestBuilder) Glide.with(target.getContext()).asBitmap().load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        callback.onFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap res, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onLoaded(res);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(target);
    }

    public static void loadVersion(ImageVersions versions, ImageView target, ImageCropType cropType) {
        if (versions == null) {
            return;
        }
        // This overload chooses the version from the Context, not from a size.
        ImageVersion version = versions.getPreferredVersion(target.getContext());
        if (version == null) {
            return;
        }
        // Forces the view to the full display width and scales the height by the version's shape.
        // For example, display width 1080 with a 540×300 version gives 1080 / 540 × 300 = 600. The
        // float cast stops integer division from truncating the ratio.
        target.getLayoutParams().width = ImageVersions.getDisplayWidth();
        target.getLayoutParams().height = (int) ((float) ImageVersions.getDisplayWidth() / version.getWidth() * version.getHeight());
        loadStyledUrl(version.getUrl(), target, cropType);
    }

    public static void loadWithListener(String url, ImageView target, ImageCropType cropType, final ImageCallback callback) {
        // Starts from the crop type's own RequestOptions, then layers a circle crop on top for
        // ROUNDED_AVATAR.
        RequestBuilder<Bitmap> builder = (RequestBuilder<Bitmap>) Glide.with(target.getContext()).asBitmap().apply(cropType.options());
        builder.load(url);

        if (cropType == ImageCropType.ROUNDED_AVATAR) {
            builder = builder.apply(RequestOptions.circleCropTransform());
        }

        // Returning false lets Glide still set the bitmap on the view after the callback runs.
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                callback.onFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap res, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded(res);
                return false;
            }
        })
                .into(target);
    }
}
