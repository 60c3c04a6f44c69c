// Stand-in for the app's backend (the stream ingest area: the raw socket that the broadcaster's bandwidth test uploads to): written for this project.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The test stream's ingest: takes every connection on its own port and reads what is sent until
 * the sender closes, counting the bytes. The app's bandwidth test writes its block of bytes here.
 */
final class StreamIngestArea {

    private final ServerSocket socket;
    private final AtomicLong received = new AtomicLong();

    StreamIngestArea(int port) {
        try {
            socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    Thread reader = new Thread(() -> read(connection), "standin-ingest");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-ingest");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void read(Socket connection) {
        byte[] buffer = new byte[8192];
        try (Socket closing = connection; InputStream in = closing.getInputStream()) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                received.addAndGet(n);
            }
        } catch (IOException ignored) {
            // The sender gave up; what arrived is counted.
        }
    }

    /** The address of the test stream, to set as the app's test stream URL. */
    String testStreamUrl() {
        return "rtmp://127.0.0.1:" + socket.getLocalPort() + "/test-stream";
    }

    /** The bytes received so far, over all connections. */
    long received() {
        return received.get();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Closing is all that is asked.
        }
    }
}
