/*
 * Turns incoming push broadcasts into app actions: injects its dependencies, logs the intent, asks
 * PnManager to build a BasePn from the intent extras, and passes it to decodePn. decodePn first
 * offers the PN to the three injected subjects through handleFmPn, and only when that returns
 * false and the PN has a non-empty message does sendNotification post a system notification.
 * Tapping that notification opens StartupActivity with the PN, the app-was-dead flag and the PN's
 * deeplink as extras. Injection in onReceive must run before decodePn reads the lateinit fields.
 */
package uk.co.valroro.deeplink.pn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.application.DiscipleApplication
import app.di2.FmConversationUpdater as FmConversationSubject
import uk.co.valroro.logging.Logger
import app.core.common.events.EventDispatcher as FmNotificationCountSubject
import app.messaging.FileUploader as FmNotificationMsgSubject
import uk.co.valroro.rollingstones.R
import app.deeplink.pn.PnManager
import app.deeplink.pn.describe

class GcmReceiverNew : BroadcastReceiver() {
    @Inject
    lateinit var pnManager: PnManager

    companion object {

        // extra keys for the PN passed on to StartupActivity
        var pnExtraKey = "PN"
        private var appWasDeadExtraKey = "APPWASDEAD"

        /**
         * The getters read the vars on each call, so Java callers always see the same keys
         * sendNotification writes.
         */
        @JvmStatic val getPnExtraKey: String get() = pnExtraKey
        @JvmStatic val getAppWasDeadExtraKey: String get() = appWasDeadExtraKey

    }

    @Inject
    lateinit var fmConversationSubject: FmConversationSubject
    @Inject
    lateinit var fmNotificationCountSubject: FmNotificationCountSubject
    @Inject
    lateinit var fmNotificationMsgSubject: FmNotificationMsgSubject

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injected here rather than at construction: the receiver may be made before the application.
        DiscipleApplication.appComponent.inject(this)

        intent?.extras?.apply {
            for (key in keySet()) {
                get(key)
            }
        }

        Logger.log("PN", describe(intent))

        // The intent is logged before this check, so describe receives it even when null.
        if (context == null || intent == null) {
            return
        }

        val intentExtras = intent.extras
        // A missing or empty bundle gives a null PN, and the broadcast then ends with no further
        // action.
        val pn = if (!(intentExtras == null || intentExtras.isEmpty)) {
            pnManager.findPnObjectFromBundle(intentExtras)
        } else {
            null
        }

        if (pn != null) {
            decodePn(pn, context)
        }
    }

    fun decodePn(pn: BasePn, context: Context) {
        // debug
        Logger.log("Pn found: type: ${pn.javaClass.simpleName}")

        val fmConversation = fmConversationSubject
        val fmNotificationCount = fmNotificationCountSubject
        val fmNotificationMsg = fmNotificationMsgSubject

        // A PN that returns true from handleFmPn gets no notification, and one with a null or
        // empty msg gets none either.
        if (!pn.handleFmPn(fmConversation, fmNotificationCount, fmNotificationMsg)) {
            val msg = pn.msg
            if (!msg.isNullOrEmpty())
                sendNotification(context, pn)
        }
    }

    fun sendNotification(context: Context, pn: BasePn?) {

        Logger.log(pn)

        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var notificationIntent = Intent(context, StartupActivity::class.java)
        // With a null PN the notification still opens StartupActivity, but with no extras and no
        // text.
        if (pn != null) {
            notificationIntent.putExtra(pnExtraKey, pn)
            notificationIntent.putExtra(appWasDeadExtraKey, DiscipleApplication.appWasDead)
            // Pn for Deeplink library
            notificationIntent.putExtra(BasePn.deeplinkExtraKey, pn.deeplink)
        }

        // Millis modulo Int.MAX_VALUE always fits an Int, e.g. 1700000000000 % 2147483647 =
        // 1340435223. Using it as both action and request code keeps each PendingIntent distinct,
        // since Android's intent matching ignores extras.
        val uniqueId = (System.currentTimeMillis() % Integer.MAX_VALUE).toInt()
        notificationIntent.action = uniqueId.toString()
        val contentIntent = PendingIntent.getActivity(context, uniqueId, notificationIntent, 0)

        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Channels exist only from API 26, and creating an existing id again reuses that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel("channel-02", "Channel Name", NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager.createNotificationChannel(mChannel)
        }

        val mBuilder = NotificationCompat.Builder(context, "channel-02")

        mBuilder.setSmallIcon(R.drawable.ref_push_notification_icon)
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
        mBuilder.setContentTitle(context.getString(R.string.artist_name))
        mBuilder.setAutoCancel(true)
        mBuilder.setSound(sound)
        // Lights blink 1000 ms on and 1000 ms off. In the vibrate array the first value is a
        // delay, then on and off times alternate.
        mBuilder.setLights(Color.rgb(255, 255, 255), 1000, 1000)
        mBuilder.setVibrate(longArrayOf(200, 200, 200, 200))
        val style = NotificationCompat.BigTextStyle()
        style.bigText(pn?.msg)
        mBuilder.setStyle(style)
        mBuilder.setContentText(pn?.msg)
        mBuilder.setContentIntent(contentIntent)

        // The fixed id 0 makes each new notification replace the one shown before.
        mNotificationManager.notify(0, mBuilder.build())

    }
}
