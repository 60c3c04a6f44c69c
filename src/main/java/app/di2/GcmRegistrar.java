/*
 * Obtains a Google Cloud Messaging registration ID, keeps it in private SharedPreferences together
 * with the app version, and reports it to the backend through DiscipleApi. register() first checks
 * Play Services and reuses a stored ID whose version still matches; otherwise it starts a
 * RegisterTask. That task registers on a background thread, sends the ID to the server and then
 * stores it; on any exception it schedules another attempt on the handler with a growing delay.
 * The listener hears the outcome from onPostExecute on the main thread.
 */
package app.di2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import uk.co.valroro.logging.Logger;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterForPushRequest;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

public class GcmRegistrar {


    /**
     * A failed attempt calls onFailure even though a retry is already scheduled, and that retry
     * reports to the same listener again.
     */
    public interface RegistrationListener {
        void onSuccess();
        void onFailure();
    }

    public final Context context;

    public GoogleCloudMessaging gcm;
    public DiscipleApi api;
    /**
     * Shared between the caller and RegisterTask. It is written in register() and doInBackground,
     * and read by sendRegistrationToServer and onPostExecute.
     */
    public String registrationId;

    /**
     * Bound to the Looper of the thread that constructs this object; retry runnables run on that
     * thread and start new tasks from it.
     */
    public Handler handler = new Handler();
    // retry delay in milliseconds, starts at one minute
    public long backoffMillis = 60000L;

    public GcmRegistrar(Context context, DiscipleApi api) {
        Logger.trace();
        this.context = context;
        this.api = api;
    }

    /**
     * Reads the registrationId field, so it must be assigned first. The request pairs the ID with
     * DeviceId.load's identifier and the gcm_distribution string.
     */
    public final void sendRegistrationToServer() {
        Logger.trace();
        RegisterForPushRequest request = new
                RegisterForPushRequest(DeviceId.load(context).getAndroidId(),
                context.getString(R.string.gcm_distribution), registrationId);
        api.registerForPush(request);
    }


    public class RegisterTask extends AsyncTask<Void, Void, String> {

        public final RegistrationListener listener;

        public RegisterTask(RegistrationListener listener) {
            this.listener = listener;
        }

        @Override
        public String doInBackground(Void... params) {
            Logger.trace();
            String msg;
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }
                final String senderID = context.getString(R.string.gcm_sender);
                Logger.log(senderID);

                // The ID goes to the server before it is stored. If sending throws, the catch
                // clears the field and nothing is saved.
                registrationId = gcm.register(senderID);
                msg = "Device registered, registration ID=" + registrationId;
                sendRegistrationToServer();
                storeRegistrationId(context, registrationId);

            } catch (Exception ex) {
                Logger.logError(ex);
                registrationId = null;
                msg = "Error :"  + ex.getMessage();
                // The delay posted now is the current value, and the runnable doubles it only when
                // it fires. Successive waits are 60000, 120000, 240000, 480000, 960000, then
                // 1920000 ms, where they stay, because doubling stops once the value reaches
                // 1800000.
                Logger.log("retrying in " + backoffMillis);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // double the delay until it reaches 30 minutes
                        if(backoffMillis < 1800000L) {
                            backoffMillis *= 2;
                        }
                        registerInBackground(RegisterTask.this.listener);
                    }
                }, backoffMillis);
            }

            return msg;
        }

        @Override
        public void onPostExecute(String msg) {
            Logger.log(msg);
            // Success means a non-empty ID survived doInBackground; the catch nulls it, so any
            // exception ends in onFailure.
            if(registrationId != null && !registrationId.isEmpty()) {
                if (this.listener != null) {
                    this.listener.onSuccess();
                }
            } else {
                if (this.listener != null) {
                    this.listener.onFailure();
                }
            }
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-recoverable error shows the Play
     * Services dialog on the given activity under PLAY_SERVICES_RESOLUTION_REQUEST.
     */
    public final boolean checkPlayServices(Activity activity) {
        Logger.trace();
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Logger.log("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * If Play Services is unavailable, the listener is never called. A valid stored ID counts as
     * success without contacting the server again.
     */
    public void register(Activity activity, RegistrationListener listener) {
        Logger.trace();
        //do we have google play services installed?
        if (checkPlayServices(activity)) {
            gcm = GoogleCloudMessaging.getInstance(context);
            //look for stored registration
            registrationId = getStoredRegistrationId(context);
            Logger.log(registrationId);
            if (registrationId.isEmpty()) {
                //nothing stored - register
                registerInBackground(listener);
            } else {
                Crashlytics.log("GCM token: " + registrationId);
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        } else {
            Logger.log("No valid Google Play Services APK found.");
        }
    }

    /**
     * Returns an empty string, never null, when no usable ID exists, which register()'s isEmpty
     * check relies on. A missing version reads as Integer.MIN_VALUE and so fails the comparison
     * unless getAppVersion returns that value.
     */
    public final String getStoredRegistrationId(Context context) {
        final SharedPreferences preferences = getPreferences(context);
        String registrationId = preferences.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Logger.log("Registration not found.");
            return "";
        }

        // A registration stored under another app version counts as missing.
        final int registeredVersion = preferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        final int currentVersion = DiscipleApplication.getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Logger.log("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Clears the whole preferences file, ID and version, so the next register() registers again.
     * It calls neither GCM nor the server.
     */
    public void unregister() {
        final SharedPreferences prefs = getPreferences(context);
        prefs.edit().clear().apply();
    }

    public final void registerInBackground(RegistrationListener listener) {
        Logger.trace();
        new RegisterTask(listener).execute(null, null, null);
    }

    /**
     * Stores the current app version beside the ID so that getStoredRegistrationId can reject it
     * after an upgrade. commit writes synchronously, here on the task's background thread.
     */
    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = DiscipleApplication.getAppVersion(context);
        Logger.log("Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    public static SharedPreferences getPreferences(Context context) {
        // Named by the simple class name, separate from DeviceId's file, so unregister() leaves
        // any stored UUID untouched.
        return context.getSharedPreferences(GcmRegistrar.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
}
