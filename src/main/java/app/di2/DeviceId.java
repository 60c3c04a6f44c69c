/*
 * Supplies a device identifier. It uses the UUID string saved in DeviceId's private preferences
 * when one is present, and otherwise the platform ANDROID_ID from Settings.Secure.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import uk.co.valroro.logging.Logger;

public class DeviceId {

    public String androidId;

    public DeviceId(Context context) {
        this.androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public DeviceId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public static DeviceId load(Context context) {
        Logger.trace();
        SharedPreferences prefs = getPreferences(context);
        // Reads the preference twice, once for the null test and once for the value. A missing key
        // falls back to ANDROID_ID, while a stored empty string is used as it is.
        return prefs.getString(PROPERTY_UUID, null) == null
                ? new DeviceId(context) : new DeviceId(prefs.getString(PROPERTY_UUID, null));
    }

    public static SharedPreferences getPreferences(Context context) {
        // The file is named after the fully qualified class name, so it is separate from
        // GcmRegistrar's file.
        return context.getSharedPreferences(DeviceId.class.getName(), Context.MODE_PRIVATE);
    }

    public static final String PROPERTY_UUID = "UUID";
}
