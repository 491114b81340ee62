package com.lanvinex.privacycall.whisper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.AppServer;

/** Test data: other users on the server. */
final class Contacts {

    private Contacts() {
    }

    /** Another phone's app logs in on the server with its number; returns its channel key. */
    static String otherUser(AppServer server, String device, String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/v1/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"user_info\":{\"device_id\":\"" + device + "\",\"phone_no\":\"" + phone + "\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
        return server.user(phone)[1];
    }
}
