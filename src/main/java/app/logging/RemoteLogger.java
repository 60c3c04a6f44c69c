/*
 * Sends app log lines to a remote syslog-style endpoint over UDP while also writing them to the
 * local debug log. Callers use log, which pushes the message into a shared subject. A single
 * subscriber, set up in the static block, moves delivery onto the IO scheduler, stamps each line
 * with the current UTC time and hands it to sendToPapertrail, so the caller never waits on the
 * network. sendToPapertrail builds one line from a fixed header, the timestamp, device info and
 * the message, then sends it as a single datagram.
 */
package app.logging;

import android.os.Build;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import rx.schedulers.Schedulers;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import app.stream.NetworkStatus;

import uk.co.valroro.application.DiscipleApplication;

import uk.co.valroro.logging.Logger;

/**
 * Papertrail logger. Can be used to log custom messages from within the app to papertrail.
 */
public class RemoteLogger {
    /**
     * The pattern has no zone suffix: the static block sets UTC and sendToPapertrail appends a
     * literal Z, so a time of 14:05:09 UTC is sent as ...T14:05:09Z.
     */
    public static final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final Subject<String, String> logSubject = PublishSubject.create();
    static {
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // observeOn(io) keeps the DNS lookup and the socket send off whatever thread called log.
        logSubject.observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String logMessage) {
                        try {
                            Calendar cal = Calendar.getInstance();
                            logWithTimestamp(getTimestampFormat().format(cal.getTime()), logMessage);
                        } catch (Exception ignored) {
                            // Failures to send a log line are ignored.
                        }

                    }
                });
    }
    public static DateFormat getTimestampFormat() {
        return timestampFormat;
    }

    public static void sendToPapertrail(String timestamp, String logMessage) throws IOException {
        // Syslog-formatted line sent over UDP
        String message = "<22>1 " + timestamp + "Z artist-live-stream Android-disciple/3.2-13517 - - - "
                + getDeviceInfo() + logMessage;
        // The host name is resolved again for every line; a failed lookup throws, and the
        // subscriber drops that line.
        InetAddress hostName = InetAddress.getByName("logs2.papertrailapp.com");
        // getBytes uses the platform default charset.
        byte[] messageBuffer = message.getBytes();
        DatagramPacket packet = new DatagramPacket(messageBuffer, messageBuffer.length, hostName, 38148 );
        // A new socket is opened for each line and closed in finally, even when send throws.
        DatagramSocket dgramSocket = new DatagramSocket();
        try {
            dgramSocket.send(packet);
        } finally {
            dgramSocket.close();
        }
    }

    public static void logWithTimestamp(String timestamp, String logMessage) throws IOException {
        sendToPapertrail(timestamp, logMessage);
    }

    public static void log(String logMessage) {
        Logger.debug(logMessage);
        // The local debug line is written first, so the message shows locally even if remote
        // delivery later fails.
        logSubject.onNext(logMessage);
    }

    public static String getDeviceInfo() {
        // Reads network state at send time on the IO thread, so the text reflects connectivity
        // when the line is delivered, not when log was called.
        String networkStatusText = NetworkStatus.currentState(DiscipleApplication.getInstance()).getStatusText();
        return Build.SERIAL + " " + networkStatusText + " ";
    }
}
