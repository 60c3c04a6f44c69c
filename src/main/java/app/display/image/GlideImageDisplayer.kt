/*
 * Picks one image version out of an ImageVersions2 set to match a target height or the screen
 * width, then loads its URL into an ImageView through Glide. Most display methods feed
 * selectVersion, whose zero-height case falls back to selectDefaultVersion, which targets half the
 * height the first version's aspect ratio gives at full screen width. Some methods also resize the
 * view's layout params or set an AspectRatioImageView's ratio before loading. The round or blurred
 * looks come from CircleCrop and the private BlurTransformation. A single cached round avatar
 * bitmap, kept with its user id, lets displayAvatar skip the network for that user.
 */
package app.display.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.security.MessageDigest
import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.AspectRatioImageView

object GlideImageDisplayer {
    /**
     * Walks the list in its stored order and keeps the entry just before the first one whose
     * height reaches the target; if none reaches it the last entry is kept, and an empty list
     * gives null. With heights [320, 640, 1080] and a target of 500, index 1 (640) is the first to
     * reach it, so 320 is returned. An entry at index 0 that reaches the target is not returned at
     * that step, because the index > 0 test fails there and the loop goes on.
     */
    fun selectVersion(context: Context, imageVersions2: ImageVersions2, height: Float): ImageVersion2? {
        // A zero height, such as a view that has not been measured yet, means there is no target,
        // so the screen-based default is used instead.
        if (height == 0f) {
            return selectDefaultVersion(context, imageVersions2)
        }
        var imageVersion: ImageVersion2? = null
        imageVersions2.getImages()!!.let {
            for ((index, value) in it.withIndex()) {
                if (value.height >= height && index > 0) {
                    imageVersion = it[index - 1]
                    break
                }
                imageVersion = it[index]
            }
        }
        return imageVersion
    }

    fun selectDefaultVersion(context: Context, imageVersions2: ImageVersions2): ImageVersion2? {
        // The target is half the scaled height: a 1080 pixel wide screen and an aspect ratio of
        // 1.5 give 720, so versions are compared against 360.
        return selectVersion(context, imageVersions2, getScaledHeight(context, imageVersions2).toFloat() / 2)
    }

    fun displayImage(versions: ImageVersions2?, imageView: ImageView, imageDisplayType: ImageCropType) {
        if (versions == null) return

        // measuredHeight is 0 before layout, which sends selection down the default path.
        displayImageAtHeight(versions, imageView, imageDisplayType, imageView.measuredHeight.toFloat())
    }

    fun displayImageAtHeight(
        versions: ImageVersions2?,
        imageView: ImageView,
        imageDisplayType: ImageCropType,
        height: Float
    ) {
        if (versions == null) return

        val version = selectVersion(imageView.context, versions, height)
        if (version != null) {
            displayUrlWithType(version.url, imageView, imageDisplayType)
        }
    }

    fun displayImageScaledToWidth(
        versions: ImageVersions2?,
        imageView: ImageView,
        imageDisplayType: ImageCropType
    ) {
        if (versions == null) return

        // The version is chosen from the screen size, not from the view, because the view is about
        // to be resized to the screen width.
        val version = selectDefaultVersion(imageView.context, versions)
        version?.let {
            // scale to screen width. so display version with width = screen width and exact height
            val versionHeight = it.url
            imageView.layoutParams.width = getDisplayWidth(imageView.context)
            // The height keeps the version's proportions at screen width: a 640 by 480 version on
            // a 1080 wide screen gives 1080 / 640 * 480 = 810. The division is done in Float, so
            // it is not truncated before the multiply.
            imageView.layoutParams.height = (getDisplayWidth(imageView.context).toFloat() / it.width * it.height).toInt()

            displayUrlWithType(versionHeight, imageView, imageDisplayType)
        }
    }

    /**
     * Returns the x of the default display's full size as reported by WindowManager, in pixels.
     */
    fun getDisplayWidth(conext: Context): Int {
        val size: Point = getDisplaySize(conext)
        return size.x
    }

    fun getDisplaySize(context: Context): Point {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }

    /**
     * Screen width divided by width-over-height ratio gives the height a full-width image would
     * have, truncated to Int.
     */
    fun getScaledHeight(context: Context, imageVersions2: ImageVersions2): Int {
        val height = getDisplayWidth(context) / getAspectRatio(imageVersions2)
        return height.toInt()
    }

    /**
     * Only the first version's ratio is used, on the assumption that all versions share one shape;
     * an empty list gives a square ratio of 1.
     */
    fun getAspectRatio(imageVersions2: ImageVersions2): Float {
        val ratio: Float
        val defaultVersion = imageVersions2.getImages()!!
        if (defaultVersion.isNotEmpty()) {
            ratio = defaultVersion[0].aspectRatio
        } else {
            ratio = 1f
        }
        return ratio
    }

    fun displayImageAtMeasuredHeight(versions: ImageVersions2?, imageView: ImageView, imageDisplayType: ImageCropType) {
        if (versions == null) return

        val measuredHeight = imageView.measuredHeight.toFloat()

        displayImageAtSelectedHeight(versions, imageView, imageDisplayType, measuredHeight)
    }

    fun displayImageAtSelectedHeight(
        versions: ImageVersions2?,
        imageView: ImageView,
        imageDisplayType: ImageCropType,
        selectHeight: Float
    ) {
        if (versions == null) return

        val version = selectVersion(imageView.context, versions, selectHeight)
        if (version != null) {
            // Unlike displayImageAtHeight, this loads the version's thumbnailUrl instead of its
            // url.
            displayUrlWithType(version.thumbnailUrl, imageView, imageDisplayType)
        }
    }

    fun displayImageFixedHeight(
        versions: ImageVersions2?,
        imageView: ImageView,
        imageDisplayType: ImageCropType,
        fixedHeight: Float
    ) {
        if (versions == null) return

        val version = selectDefaultVersion(imageView.context, versions)
        version?.let {
            // scale to screen width. so display version with width = screen width and exact height
            val versionHeight = it.url
            imageView.layoutParams.width = getDisplayWidth(imageView.context)
            // Width follows the screen while height is forced to the caller's value, so the
            // image's proportions are not kept here.
            imageView.layoutParams.height = fixedHeight.toInt()

            displayUrlWithType(versionHeight, imageView, imageDisplayType)
        }
    }

    /**
     * Already circle-cropped by setLocalBitmap; shown in place of any remote avatar for
     * localUserId.
     */
    private var localBitmap: Bitmap? = null

    /**
     * Only matches together with a non-null localBitmap, so the starting value 0 has no effect
     * before setLocalBitmap is called.
     */
    private var localUserId: Long = 0


    fun setLocalBitmap(context: Context, bitmap: Bitmap, userId: Long) {
        localBitmap = roundBitmap(context, bitmap)
        localUserId = userId
    }

    /**
     * The local bitmap wins over any image passed in. A missing image or missing versions falls
     * back to the default avatar drawable. Otherwise the version is chosen against
     * avatarSizeAtMaxScreenDensity and circle-cropped.
     */
    fun displayAvatar(image: ImageFromApi?, imageView: ImageView, userId: Long, avatarSizeAtMaxScreenDensity: Float) {
        if (userId == localUserId && localBitmap != null) {
            imageView.setImageBitmap(localBitmap)
            return
        }

        val url = image?.versions
        if (url == null) {
            imageView.setImageResource(R.drawable.icon_user_avatar_default)
        } else {
            displayImageAtHeight(url, imageView, ImageCropType.ROUNDED_AVATAR, avatarSizeAtMaxScreenDensity)
        }
    }

    fun clear(imageView: ImageView) {
        // Cancels any pending Glide load for this view and releases what it showed, so a recycled
        // view does not later receive an old request's image.
        Glide.with(imageView).clear(imageView)
    }

    fun displayUrlWithType(url: String?, imageView: ImageView, imageDisplayType: ImageCropType) {
        var glideRequest: RequestBuilder<Drawable> = Glide.with(imageView.context).load(url)

        // Only ROUNDED_AVATAR changes the request; every other crop type loads the image as Glide
        // scales it by default, with a cross-fade.
        if (imageDisplayType == ImageCropType.ROUNDED_AVATAR) {
            glideRequest = glideRequest.apply(RequestOptions.circleCropTransform())
        }

        glideRequest
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)

    }

    fun displayGif(imageView: AspectRatioImageView, imageVersions: ImageVersions2) {
        // 700 is a fixed target height passed to selectVersion, so the choice here does not depend
        // on the view's size; the wall methods below use the same value.
        val selectedVersion = selectVersion(imageView.context, imageVersions, 700.0f)
        selectedVersion?.let { version ->
            imageView.setAspectRatio(version.aspectRatio)
            val gifLocation = version.url
            displayUrl(imageView, gifLocation)
        }
    }

    fun displayUrl(imageView: ImageView, url: String) {
        Glide.with(imageView.context)
            .load(url)
            .into(imageView)
    }

    fun displayWallImage(imageVersions2: ImageVersions2, image: AspectRatioImageView) {
        val selectedVersion = selectVersion(image.context, imageVersions2, 700.0f)
        selectedVersion?.let { version ->
            val imageLocation = version.url
            image.setAspectRatio(version.aspectRatio)
            // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on
            // disk.
            Glide.with(image.context)
                .load(imageLocation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(image)
        }
    }

    fun displayWallGif(imageVersions2: ImageVersions2, imageView: AspectRatioImageView) {
        val selectedVersion = selectVersion(imageView.context, imageVersions2, 700.0f)
        selectedVersion?.let { version ->
            imageView.setAspectRatio(version.aspectRatio)
            val gifLocation = version.url
            // asBitmap decodes a single still frame, so the blurred result does not animate.
            Glide.with(imageView.context)
                .asBitmap()
                .load(gifLocation)
                .transform(BlurTransformation(imageView.context))
                .override(32, 32)
                .into(imageView)
        }
    }

    fun displayBlurryWallImage(imageVersions2: ImageVersions2, image: AspectRatioImageView) {
        val selectedVersion = selectVersion(image.context, imageVersions2, 700.0f)
        selectedVersion?.let { version ->
            val imageLocation = version.url
            image.setAspectRatio(version.aspectRatio)
            Glide.with(image.context)
                .load(imageLocation)
                .transform(BlurTransformation(image.context))
                .override(32, 32)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image)

        }
    }

    fun displayWallVideoImage(video: MediaAttachment, image: AspectRatioImageView) {
        val imageLocation = video.thumbnailUrl
        // Unlike displayBlurryWallVideoImage, this does not check thumbnailUrl for null before
        // loading.
        image.setAspectRatio(video.dimensions.aspectRatio)
        Glide.with(image.context)
            .load(imageLocation)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .centerCrop()
            .into(image)
    }


    fun displayBlurryWallVideoImage(video: MediaAttachment, image: AspectRatioImageView) {
        val imageLocation = video.thumbnailUrl
        if (imageLocation != null) {
            image.setAspectRatio(video.dimensions.aspectRatio)
            Glide.with(image.context)
                .load(imageLocation)
                .transform(BlurTransformation(image.context))
                .override(32, 32)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image)
        }
    }

    /**
     * Gives a circular copy at the bitmap's own size; the pool passed here is a separate one made
     * just for this call, not the one Glide uses.
     */
    fun roundBitmap(context: Context, bitmap: Bitmap): Bitmap {
        // Wrap the bitmap in a resource backed by a new 1 MB bitmap pool
        val bitmapResource = BitmapResource(bitmap, LruBitmapPool(1048576))

        // Circle-crop the resource at the bitmap's own size
        val target = CircleCrop().transform(context, bitmapResource, bitmap.width, bitmap.height).get()

        return target
    }

    /**
     * Blurs each bitmap it is given with RenderScript's intrinsic Gaussian blur and ignores the
     * pool and the target size.
     */
    private class BlurTransformation(val context: Context) : BitmapTransformation() {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // nothing is added to the digest
        }

        override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // The copy is mutable ARGB_8888, which matches the U8_4 element of the blur script and
            // can be written back into by copyTo.
            val outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

            val rs = RenderScript.create(context)
            val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val input = Allocation.createFromBitmap(rs, outBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED)
            // The output allocation has the same type as the input, so the result copies back into
            // outBitmap pixel for pixel.
            val output = Allocation.createTyped(rs, input.type)

            intrinsicBlur.setInput(input)
            intrinsicBlur.setRadius(5f)
            intrinsicBlur.forEach(output)
            output.copyTo(outBitmap)
            // A RenderScript context is created and destroyed on every transform, so nothing is
            // kept between images.
            rs.destroy()

            return outBitmap
        }
    }
}
