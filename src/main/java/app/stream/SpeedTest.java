/*
 * Measures upload speed by opening a TCP socket to the configured host and port and writing a
 * zero-filled buffer in ten chunks. startTest runs upload on the RxJava io scheduler. Each chunk's
 * cumulative speed is posted through a Handler to the listener from setListener, and completion or
 * error goes to progressSubject. cancel takes effect before the next chunk, not during a write.
 */
package app.stream;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action3;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

import uk.co.valroro.logging.Logger;

public class SpeedTest {
    public final String host;
    public final int port;
    public Socket socket;
    public BufferedOutputStream outputStream;
    public Subject<Long, Long> progressSubject = BehaviorSubject.create();
    public volatile boolean cancelled;
    /**
     * Bound to the looper of the thread that constructs the test, so the listener runs on that
     * thread.
     */
    public Handler handler = new Handler();
    public Action3<? super Long, ? super Integer, ? super Long> listener;

    public SpeedTest(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void cancel() {
        cancelled = true;
    }

    public final void writeChunks(int totalSize) throws IOException {
        int factor = 10;

        // totalSize is in kilobytes and each chunk is size / 10 bytes, so the remainder is never
        // sent. For example, totalSize 1 gives 1024 bytes, chunks of 102, and 1020 bytes written.
        int size = totalSize * 1024;

        Logger.log(size);
        long start = System.currentTimeMillis();
        byte[] bytes = new byte[size / factor];
        for (int i = 1; i <= factor && !cancelled; i++) {
            Logger.log("writing " + bytes.length);
            outputStream.write(bytes);
            Logger.log("written");
            long duration = System.currentTimeMillis() - start;
            // Elapsed time has a floor of 1 ms, so a very fast first write cannot divide by zero.
            long downs = duration == 0 ? 1 : duration;
            // Counted from the start, not per chunk. For example, 51200 bytes after 100 ms gives
            // 409600 / 100 = 4096.
            int written = i * bytes.length;
            // bits per millisecond
            long speed = (written * 8 / downs);
            Logger.log(i, written, speed);
            postProgress(i, downs, speed);
        }
        Logger.log("Done.");
    }

    public final void postProgress(final int progress, final long time, final long speed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The argument order changes here: the listener gets elapsed time, chunk index,
                // then speed divided by 2.4. It is called with no null check, so set it before
                // startTest.
                listener.call(time, progress, (long)(speed / 2.4f));
            }
        });
    }

    public final void upload(int size) throws IOException {
        long start;
        try {
            // The socket is closed on every path. On failure the exception propagates and skips
            // the completion call below.
            connect();
            start = System.currentTimeMillis();
            writeChunks(size);
            outputStream.flush();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        Logger.log(System.currentTimeMillis() - start);
        progressSubject.onCompleted();
    }

    public void startTest(final int size) {
        cancelled = false;
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    upload(size);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On error the subject gets onError instead of completing, and the listener
                    // gets a final progress of 100 with zero time and speed.
                    subscriber.onError(e);
                    cancel();
                    postProgress(100, 0, 0);
                }
            }
        }).subscribeOn(Schedulers.io())
        .subscribe((Observer) progressSubject);
    }

    public void setListener(Action3<? super Long, ? super Integer, ? super Long> listener) {
        this.listener = listener;
    }

    public final void connect() throws IOException {
        Logger.log();
        socket = new Socket();
        InetSocketAddress socketAddress = new InetSocketAddress(host, port);

        // The connection attempt gives up with an exception after 4000 ms.
        socket.connect(socketAddress, 4000);
        Logger.log("Connected");
        new BufferedInputStream(socket.getInputStream());
        outputStream = new BufferedOutputStream(socket.getOutputStream());

    }
}
