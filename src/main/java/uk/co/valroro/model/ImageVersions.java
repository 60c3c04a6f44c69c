/*
 * Holds a keyed set of image versions and picks the one whose size best fits the device display.
 * The map comes from the core ImageVersions2 model, from a Parcel or from a constructor. getImages
 * copies the map's values into a list sorted by ascending height and caches it in imageVersionList
 * until setVersions clears it. Display size is read into the shared static size point on first use
 * and reused by every instance unless a caller forces a refresh. The preferred-version methods
 * derive a target size from the display and the shortest version's aspect ratio, then return the
 * first version at least that large, falling back to the largest.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2;

/**
 * This class aims to:
 * 1. check image version list and return closest image version depending on display size of device
 * 2. provide getting method on dedicated version.
 */
public class ImageVersions implements Parcelable {

    public static final float MAX_ZOOM = 1.33f;

    /**
     * The default LinkedTreeMap keeps insertion order; fromCore and the Parcel constructor supply
     * a HashMap instead, whose order follows hashing.
     */
    public Map<String, ImageVersion> versions = new LinkedTreeMap();

    /**
     * Height-sorted copy of the map's values, built lazily by getImages. It is transient, so Gson
     * skips it, and setVersions resets it to null so it is rebuilt.
     */
    public transient List<ImageVersion> imageVersionList;

    /**
     * Shared by all instances; it is filled on the first getDisplaySize call and replaced only
     * when force is true.
     */
    public static Point size;

    /**
     * Rebuilds instances through the private Parcel constructor, reading the layout that
     * writeToParcel writes.
     */
    public static final Creator<ImageVersions> CREATOR = new Creator<ImageVersions>() {
        @Override
        public ImageVersions createFromParcel(Parcel source) {
            return new ImageVersions(source);
        }

        @Override
        public ImageVersions[] newArray(int size) {
            return new ImageVersions[size];
        }
    };

    public ImageVersions() {
    }

    /**
     * Each core version is converted under its own key.
     */
    public static ImageVersions fromCore(ImageVersions2 imageVersions2) {
        Map<String, ImageVersion2> versions2 = imageVersions2.getVersions();
        Map<String, ImageVersion> versions = new HashMap<>();
        for (String s : versions2.keySet()) {
            versions.put(s, ImageVersion.fromCore(versions2.get(s)));
        }
        return new ImageVersions(versions);
    }

    public ImageVersions(Map<String, ImageVersion> versions) {
        this.versions = versions;
    }

    private ImageVersions(Parcel in) {
        versions = (Map<String, ImageVersion>) readMapFromParcel(in);
    }

    /**
     * Reads an int count, then that many pairs of a string key and a Parcelable value, using
     * ImageVersion's class loader. A count of zero yields an empty map, and a repeated key keeps
     * the last value read.
     */
    public static Map<String, ? extends Parcelable> readMapFromParcel(Parcel in) {
        Map<String, Parcelable> m = new HashMap<>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            Parcelable value = in.readParcelable(ImageVersion.class.getClassLoader());
            m.put(key, value);
        }
        return m;
    }

    public ImageVersion get(String key) {
        if (versions.containsKey(key)) {
            return versions.get(key);
        }
        return null;
    }

    public ImageVersion getPortrait_h1920() {
        return versions.get("portrait_h1920");
    }

    /**
     * Returns the image version fitting the height the image takes at full display width.
     */
    public ImageVersion getPreferredVersion(Context context) {
        // The target height comes from getHeight, which reads the display through the application
        // instance rather than through this context.
        return getPreferredVersion(getHeight());
    }

    /**
     * Returns the url of the image version fitting the height the image takes at full display width.
     */
    public String getPreferredVersionUrl(Context context) {
        return getPreferredVersionUrl(getHeight());
    }

    /**
     * Uses the ratio of the first version after the height sort, which is the shortest one. It
     * returns 1 when there are none, so the height and width maths still has a divisor.
     */
    public float getAspectRatio() {
        List<ImageVersion> images = getImages();
        if (images.isEmpty()) {
            return 1;
        } else {
            return images.get(0).getAspectRatio();
        }
    }

    public int getHeight() {
        // Example: a 1080-pixel-wide display and a ratio of 0.8 give (int)(1080 / 0.8) = 1350. The
        // cast truncates any fraction.
        int viewHeight = (int) (getDisplayWidth() / getAspectRatio());
        Logger.log(viewHeight);
        return viewHeight;
    }

    public int getHeight(Context context) {
        // Reads the width through the given context and never forces a refresh of the cached size.
        int viewHeight = (int) (getDisplayWidth(context, false) / getAspectRatio());
        Logger.log(viewHeight);
        return viewHeight;
    }

    public int getWidth() {
        // Example: a 1920-pixel-high display and a ratio of 0.8 give (int)(1920 * 0.8) = 1536.
        int viewWidth = (int) (getDisplayHeight() * getAspectRatio());
        Logger.log(viewWidth);
        return viewWidth;
    }

    public List<ImageVersion> getImages() {
        if (imageVersionList == null && versions != null) {
            imageVersionList = new ArrayList<>(versions.values());
            // Collections.sort is stable, so versions of equal height keep the map's iteration
            // order.
            Collections.sort(imageVersionList, new ImageVersionHeightComparator());
        }
        return imageVersionList;
    }

    public Map<String, ImageVersion> getVersions() {
        return versions;
    }

    /**
     * Only the first call reads the default display; later calls return early and keep the cached
     * point.
     */
    public static void getDisplaySize(Context context) {
        if (size == null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        }
    }

    public static int getDisplayHeight() {
        getDisplaySize(DiscipleApplication.getInstance());
        return size.y;
    }

    /**
     * When force is true the display is read again, and the new point replaces the one every
     * instance shares.
     */
    public static void getDisplaySize(Context context, boolean force) {
        if (size == null || force) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        }
    }

    public static int getDisplayWidth() {
        getDisplaySize(DiscipleApplication.getInstance());
        return size.x;
    }

    public static int getDisplayWidth(Context context, boolean force) {
        getDisplaySize(context, force);
        return size.x;
    }

    /**
     * The choice goes by the target's longer side, and a zero argument is replaced by the
     * full-width height or the full-height width. With heights 160 and 320 and widths 127 and 254:
     * height 300 and width 200 take the height branch and return the 320 version; height 100 and
     * width 200 take the width branch and return the 254-wide version; equal values skip both
     * loops and return the largest.
     */
    public ImageVersion getPreferredVersion(float height, float width) {
        if (height == 0) {
            height = getHeight();
        }
        if (width == 0) {
            width = getWidth();
        }

        List<ImageVersion> images = getImages();
        if (images.isEmpty()) {
            return null;
        }
        if (height > width) {
            for (ImageVersion i : images) {
                if (i.getHeight() >= height) {
                    return i;
                }
            }
        } else if (height < width) {
            for (ImageVersion i : images) {
                if (i.getWidth() >= width) {
                    return i;
                }
            }
        }
        return images.get(images.size() - 1);//no version is big enough: return the largest one
    }

    /**
     * Returns the first version, in ascending height, whose height reaches param, or null when
     * there are none. A zero param becomes half the full-width height by integer division: 1350
     * gives 675, so with versions 160 and 320 neither is tall enough and the 320 one is returned.
     */
    public ImageVersion getPreferredVersion(float param) {
        if (param == 0) {
            param = getHeight() / 2;
        }
        List<ImageVersion> images = getImages();
        if (images.isEmpty()) {
            return null;
        }
        for (ImageVersion i : images) {
            if (i.getHeight() >= param) {
                Logger.log(param, i.getHeight());
                return i;
            }
        }
        return images.get(images.size() - 1);//no version is big enough: return the largest one
    }

    public String getPreferredVersionUrl(float param) {
        ImageVersion version = getPreferredVersion(param);
        return version == null ? null : version.getUrl();
    }

    public boolean isEmpty() {
        return getImages().isEmpty();
    }

    /**
     * Clearing the cache makes the next getImages call re-sort the new map.
     */
    public void setVersions(Map<String, ImageVersion> versions) {
        this.versions = versions;
        this.imageVersionList = null;
    }

    @Override
    public String toString() {
        return "ImageVersions{" +
                "versions=" + versions +
                ", imageVersionList=" + imageVersionList +
                '}';
    }

    /**
     * Keys are inserted into an insertion-ordered LinkedTreeMap, so the result keeps this map's
     * iteration order.
     */
    public ImageVersions2 toCore() {
        Map<String, ImageVersion2> versions2 = new LinkedTreeMap<>();
        for (String s : versions.keySet()) {
            versions2.put(s, versions.get(s).toCore());
        }
        ImageVersions2 imageVersions2 = new ImageVersions2();
        imageVersions2.setVersions(versions2);
        return imageVersions2;
    }

    /**
     * Writes the size first, then each key and value in entry order; readMapFromParcel reads them
     * back in this same order.
     */
    public static void writeMapToParcel(Parcel dest, Map<String, ? extends Parcelable> map, int flags) {
        dest.writeInt(map.size());
        for (Map.Entry<String, ? extends Parcelable> e : map.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeParcelable(e.getValue(), flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMapToParcel(dest, versions, flags);
    }

    /**
     * Class defines method to sort images according to their heights.
     */
    public static class ImageVersionHeightComparator implements Comparator<ImageVersion> {
        /**
         * The private constructor can still be called from the enclosing class, as getImages does.
         */
        private ImageVersionHeightComparator() {
        }

        @Override
        public int compare(final ImageVersion a, final ImageVersion b) {
            return ImageVersionHeightComparator.compareTo(a, b);
        }

        /**
         * Compares image versions by height
         */
        public static int compareTo(final ImageVersion a, final ImageVersion b) {
            // Returns -1, 0 or 1 from a direct int comparison, so it cannot overflow the way a
            // subtraction of heights could.
            final int aValue = a.getHeight();
            final int bValue = b.getHeight();
            return aValue < bValue ? -1
                    : aValue == bValue ? 0 : 1;
        }
    }

    /**
     * Parses a sample JSON of two versions with a snake-case Gson and prints the whole map and the
     * height_160 entry.
     */
    public static void main(String[] args) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        Gson gson = gsonBuilder.create();

        String s = "{\"height_160\":{\"base_url\":\"https://media-bucket.example/processing/image/f9ca518d-38cd-4902-aaa0-1d2ce60d8c1c.jpeg?X-Amz-Algorithm=AWS4-HMAC-SHA256\\u0026X-Amz-Credential=YOUR_ACCESS_KEY_ID%2F20150323%2Feu-west-1%2Fs3%2Faws4_request\\u0026X-Amz-Date=20150323T122105Z\\u0026X-Amz-Expires=900\\u0026X-Amz-SignedHeaders=host\\u0026X-Amz-Signature=YOUR_SIGNATURE\",\"extension\":\"jpeg\",\"mime_type\":\"image/jpeg\",\"width\":127,\"height\":160},\"height_320\":{\"base_url\":\"https://media-bucket.example/processing/image/4bd7042b-44da-4cc2-85a3-7bb050e4a8c3.jpeg?X-Amz-Algorithm=AWS4-HMAC-SHA256\\u0026X-Amz-Credential=YOUR_ACCESS_KEY_ID%2F20150323%2Feu-west-1%2Fs3%2Faws4_request\\u0026X-Amz-Date=20150323T122105Z\\u0026X-Amz-Expires=900\\u0026X-Amz-SignedHeaders=host\\u0026X-Amz-Signature=YOUR_SIGNATURE\",\"extension\":\"jpeg\",\"mime_type\":\"image/jpeg\",\"width\":254,\"height\":320}}";

        // With HashMap's raw class as the target, Gson builds nested maps rather than ImageVersion
        // objects, so the naming policy does not rename these keys.
        Map<String, ? extends Map<String, ? extends Object>> mail = gson.fromJson(s, new HashMap<String, Object>().getClass());
        System.out.println(mail);
        System.out.println(mail.get("height_160"));
    }
}
