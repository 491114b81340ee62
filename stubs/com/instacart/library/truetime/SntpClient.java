// Part of the TrueTime stand-in (com.instacart.library.truetime): one SNTP (RFC 4330) query over UDP
// port 123 (or to the privacycall.server address, see requestTime). The network time at the moment the
// answer arrived is the local send time plus the elapsed uptime, corrected by the clock offset
// ((T2 - T1) + (T3 - T4)) / 2.
package com.instacart.library.truetime;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URI;
import java.util.Arrays;

final class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;
    private static final int NTP_VERSION = 3;
    private static final int INDEX_ORIGINATE_TIME = 24;
    private static final int INDEX_RECEIVE_TIME = 32;
    private static final int INDEX_TRANSMIT_TIME = 40;
    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /** The network time (ms since 1970) and the uptime (SystemClock.elapsedRealtime) at which it held. */
    static long[] requestTime(String host, int timeoutMs) throws IOException {
        // With the privacycall.server setting (http://HOST:PORT) the query goes to the stand-in server's SNTP
        // responder instead: HOST, UDP port PORT.
        String server = System.getProperty("privacycall.server");
        URI serverUri = server == null ? null : URI.create(server);
        int port = serverUri == null || serverUri.getPort() < 0 ? NTP_PORT : serverUri.getPort();
        InetAddress address = InetAddress.getByName(serverUri == null ? host : serverUri.getHost());
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            buffer[0] = (byte) ((NTP_VERSION << 3) | NTP_MODE_CLIENT);

            long requestTime = System.currentTimeMillis();
            long requestUptime = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, INDEX_TRANSMIT_TIME, requestTime);
            byte[] sentTimeStamp = Arrays.copyOfRange(buffer, INDEX_TRANSMIT_TIME, INDEX_TRANSMIT_TIME + 8);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseUptime = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseUptime - requestUptime);

            int leap = (buffer[0] >> 6) & 0x3;
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            if (response.getLength() < NTP_PACKET_SIZE || leap == 3
                    || (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST) || stratum < 1 || stratum > 15) {
                throw new IOException("Unusable SNTP answer from " + host + " (leap " + leap + ", mode " + mode + ", stratum " + stratum + ")");
            }
            // The server copies our transmit timestamp into its originate field.
            boolean answersRequest = Arrays.equals(sentTimeStamp,
                    Arrays.copyOfRange(buffer, INDEX_ORIGINATE_TIME, INDEX_ORIGINATE_TIME + 8));
            long originateTime = requestTime;
            long receiveTime = readTimeStamp(buffer, INDEX_RECEIVE_TIME);
            long transmitTime = readTimeStamp(buffer, INDEX_TRANSMIT_TIME);
            if (!answersRequest || transmitTime == 0) {
                throw new IOException("SNTP answer from " + host + " does not match the request");
            }
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            return new long[]{responseTime + clockOffset, responseUptime};
        } finally {
            socket.close();
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    /** An NTP timestamp (seconds and fraction since 1900) as ms since 1970. */
    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return ((seconds - OFFSET_1900_TO_1970) * 1000L) + ((fraction * 1000L) >>> 32);
    }

    /** Writes ms since 1970 as an NTP timestamp. */
    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        long fraction = (milliseconds << 32) / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) fraction;
    }
}
