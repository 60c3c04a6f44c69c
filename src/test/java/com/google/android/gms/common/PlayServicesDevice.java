package com.google.android.gms.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

/**
 * Play services on the Robolectric device, as a phone has them: the Play services and Play Store
 * packages, signed with the Google certificate that play-services-basement's availability check
 * looks for (taken from that library), at the library's version. The advertising-id service is not
 * there to bind: its lookup fails, as the SDKs that ask for it expect of a device without it.
 */
public final class PlayServicesDevice {

    private PlayServicesDevice() {
    }

    public static void install(Context context) {
        Signature google = new Signature(zzd.zzd.zzafK[0].getBytes());
        for (String name : new String[] {GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE, GooglePlayServicesUtil.GOOGLE_PLAY_STORE_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        shadowOf((android.app.Application) context).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
