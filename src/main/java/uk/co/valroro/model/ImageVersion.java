/*
 * Holds one image rendition and converts it both ways: to and from the core ImageVersion2 value,
 * and to and from an Android Parcel. The Parcel constructor and writeToParcel must handle the six
 * fields in the same order: four strings, then width, then height. getAspectRatio derives a
 * width-over-height ratio and guards against a zero height.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2;

/**
 * One rendition of an image: its url and pixel size.
 */
public class ImageVersion implements Parcelable {

    public String baseUrl;
    public String thumbnailUrl;
    public String extension;
    public String mimeType;
    public int width;
    public int height;

    public ImageVersion() {
    }

    public ImageVersion(String baseUrl, String thumbnailUrl, String extension, String mimeType, int width, int height) {
        this.baseUrl = baseUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.extension = extension;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads on either side would
     * silently put, say, the mime type into extension.
     */
    private ImageVersion(Parcel in) {
        baseUrl = in.readString();
        thumbnailUrl = in.readString();
        extension = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<ImageVersion> CREATOR = new Creator<ImageVersion>() {
        @Override
        public ImageVersion createFromParcel(Parcel source) {
            return new ImageVersion(source);
        }

        @Override
        public ImageVersion[] newArray(int size) {
            return new ImageVersion[size];
        }
    };

    /**
     * Copies all six fields from the core value; its getters are called directly, so the argument
     * must not be null.
     */
    public static ImageVersion fromCore(ImageVersion2 version) {
        return new ImageVersion(version.getBaseUrl(), version.getThumbnailUrl(), version.getExtension(),
                version.getMimeType(), version.getWidth(), version.getHeight());
    }

    public ImageVersion2 toCore() {
        return new ImageVersion2(baseUrl, thumbnailUrl, extension, mimeType, width, height);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns baseUrl as well, the same value as getBaseUrl.
     */
    public String getUrl() {
        return baseUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Width over height; a version without a height counts as square.
     */
    public float getAspectRatio() {
        // The float cast keeps the fraction: 1200 by 800 gives 1.5 where integer division would
        // give 1, and a zero height returns 1 instead of dividing by zero.
        return height == 0 ? 1 : (float) width / height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(extension);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public String toString() {
        // Leaves out thumbnailUrl, extension and mimeType.
        return "ImageVersion{" + "baseUrl='" + baseUrl + '\'' + ", width=" + width + ", height=" + height + '}';
    }
}
