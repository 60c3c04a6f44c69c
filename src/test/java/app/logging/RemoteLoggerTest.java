package app.logging;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import standin.AppTestCase;

/**
 * T8: a remote log line goes as one syslog packet to the Papertrail host, which the test JVM's
 * hosts file (src/test/resources/hosts) resolves to this machine, where the test listens.
 */
public class RemoteLoggerTest extends AppTestCase {

    @Test
    public void lineGoesToThePapertrailHost() throws Exception {
        try (DatagramSocket papertrail = new DatagramSocket(38148, InetAddress.getByName("127.0.0.1"))) {
            papertrail.setSoTimeout(10000);

            RemoteLogger.log("opening rtmp://127.0.0.1/live/1");

            DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
            papertrail.receive(packet);
            String line = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            assertTrue(line.startsWith("<22>1 "));
            assertTrue(line.contains("Z artist-live-stream Android-disciple/3.2-13517 - - - "));
            assertTrue(line.endsWith("opening rtmp://127.0.0.1/live/1"));
        }
    }
}
