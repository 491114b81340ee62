// Part of the stand-in for the app's servers (see AppServer): a relay speaking the part of the PubNub REST
// protocol that the served PubNub 3.7 client uses for the app's calls (time, publish, long-poll subscribe (v2) with
// presence channels "<channel>-pnpres", history, heartbeat, leave, state, here-now). Published messages go to
// every subscriber of the channel and are kept as its history; joins and leaves are sent as presence events.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PubnubRelay {
    /** A subscribe request waits this long for a message before it answers with none. */
    static final long LONG_POLL_MS = 20_000L;

    private final Object lock = new Object();
    private final Map<String, List<Object[]>> history = new HashMap<>(); // channel -> [timetoken, message]
    private final Map<String, Map<String, JsonElement>> present = new HashMap<>(); // channel -> uuid -> state
    private long lastToken;
    private boolean closed;

    /** The messages kept for a channel, oldest first. */
    public List<JsonElement> history(String channel) {
        synchronized (lock) {
            List<JsonElement> out = new ArrayList<>();
            for (Object[] m : history.getOrDefault(channel, new ArrayList<>())) out.add((JsonElement) m[1]);
            return out;
        }
    }

    /** Publishes as another client would (e.g. the other side of a chat). Returns the timetoken. */
    public long publish(String channel, JsonElement message) {
        return publish(channel, message, "");
    }

    private long publish(String channel, JsonElement message, String uuid) {
        synchronized (lock) {
            long tt = token();
            history.computeIfAbsent(channel, k -> new ArrayList<>()).add(new Object[]{tt, message, uuid});
            lock.notifyAll();
            return tt;
        }
    }

    void close() {
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
        }
    }

    boolean handles(String path) {
        return path.startsWith("/time/") || path.startsWith("/publish/") || path.startsWith("/v2/subscribe/")
                || path.startsWith("/v2/history/") || path.startsWith("/v2/presence/");
    }

    /** Timetokens are 17-digit (100 ns units since 1970) and strictly increasing. */
    private long token() {
        lastToken = Math.max(lastToken + 1, System.currentTimeMillis() * 10_000L);
        return lastToken;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    AppServer.Res handle(AppServer.Req r) throws InterruptedException {
        String[] p = r.path.substring(1).split("/");
        for (int i = 0; i < p.length; i++) p[i] = decode(p[i]);
        String uuid = r.query.getOrDefault("uuid", "");
        if (p[0].equals("time")) {
            synchronized (lock) {
                return AppServer.Res.json(arrayOf(new JsonPrimitive(token())));
            }
        }
        if (p[0].equals("publish") && p.length >= 7) {
            // /publish/PUB/SUB/SIGNATURE/CHANNEL/CALLBACK/MESSAGE
            JsonElement message = new JsonParser().parse(String.join("/", Arrays.copyOfRange(p, 6, p.length)));
            long tt = publish(p[4], message, uuid);
            return AppServer.Res.json(arrayOf(new JsonPrimitive(1), new JsonPrimitive("Sent"), new JsonPrimitive(String.valueOf(tt))));
        }
        if (p[0].equals("v2") && p[1].equals("subscribe") && p.length >= 4) {
            // /v2/subscribe/SUB/CHANNELS/CALLBACK?tt=TIMETOKEN
            String tt = r.query.getOrDefault("tt", "0");
            return subscribe(p[2], p[3].isEmpty() || p[3].equals(",") ? new String[0] : p[3].split(","),
                    tt.isEmpty() ? 0L : Long.parseLong(tt), uuid, r.query.get("state"));
        }
        if (p[0].equals("v2") && p[1].equals("history") && p.length >= 6) {
            return history(p[5], r.query);
        }
        if (p[0].equals("v2") && p[1].equals("presence")) {
            return presence(p, uuid, r.query);
        }
        return AppServer.Res.json(400, status(400, "Invalid request"));
    }

    private static JsonArray arrayOf(JsonElement... elements) {
        JsonArray a = new JsonArray();
        for (JsonElement e : elements) a.add(e);
        return a;
    }

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("message", message);
        o.addProperty("service", "Presence");
        return o;
    }

    /** Answers at once for timetoken 0, else waits until a newer message is on one of the channels. */
    private AppServer.Res subscribe(String subKey, String[] channels, long since, String uuid, String state) throws InterruptedException {
        synchronized (lock) {
            for (String ch : channels) {
                if (!ch.endsWith("-pnpres")) join(ch, uuid, state);
            }
            long deadline = System.currentTimeMillis() + LONG_POLL_MS;
            while (true) {
                JsonArray messages = new JsonArray();
                long last = since == 0 ? token() : since;
                for (String ch : since == 0 ? new String[0] : channels) {
                    for (Object[] m : history.getOrDefault(ch, new ArrayList<>())) {
                        if ((Long) m[0] > since) {
                            JsonObject e = new JsonObject();
                            e.addProperty("a", "1");
                            e.addProperty("f", 0);
                            e.addProperty("i", (String) m[2]);
                            e.add("p", timetoken((Long) m[0]));
                            e.addProperty("k", subKey);
                            e.addProperty("c", ch);
                            e.add("d", (JsonElement) m[1]);
                            e.addProperty("b", ch);
                            messages.add(e);
                            last = Math.max(last, (Long) m[0]);
                        }
                    }
                }
                long wait = deadline - System.currentTimeMillis();
                if (since == 0 || messages.size() > 0 || wait <= 0 || closed) {
                    JsonObject o = new JsonObject();
                    o.add("t", timetoken(last));
                    o.add("m", messages);
                    return AppServer.Res.json(o);
                }
                lock.wait(wait);
            }
        }
    }

    private static JsonObject timetoken(long tt) {
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(tt));
        t.addProperty("r", 1);
        return t;
    }

    private void join(String channel, String uuid, String state) {
        Map<String, JsonElement> who = present.computeIfAbsent(channel, k -> new LinkedHashMap<>());
        if (!who.containsKey(uuid)) {
            who.put(uuid, new JsonObject());
            presenceEvent(channel, "join", uuid);
        }
        if (state != null && !state.isEmpty()) {
            JsonElement all = new JsonParser().parse(state);
            if (all.isJsonObject() && all.getAsJsonObject().has(channel)) who.put(uuid, all.getAsJsonObject().get(channel));
        }
    }

    private void presenceEvent(String channel, String action, String uuid) {
        JsonObject e = new JsonObject();
        e.addProperty("action", action);
        e.addProperty("timestamp", System.currentTimeMillis() / 1000L);
        e.addProperty("uuid", uuid);
        e.addProperty("occupancy", present.getOrDefault(channel, new HashMap<>()).size());
        long tt = token();
        history.computeIfAbsent(channel + "-pnpres", k -> new ArrayList<>()).add(new Object[]{tt, e, ""});
        lock.notifyAll();
    }

    /** start is exclusive and end inclusive, in either order; reverse=false gives the newest count messages. */
    private AppServer.Res history(String channel, Map<String, String> q) {
        synchronized (lock) {
            long start = q.containsKey("start") ? Long.parseLong(q.get("start")) : Long.MAX_VALUE;
            long end = q.containsKey("end") ? Long.parseLong(q.get("end")) : 0L;
            int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 100;
            boolean reverse = "true".equals(q.get("reverse"));
            long lo = Math.min(start, end), hi = Math.max(start, end);
            List<Object[]> picked = new ArrayList<>();
            for (Object[] m : history.getOrDefault(channel, new ArrayList<>())) {
                long tt = (Long) m[0];
                boolean in = start < end ? tt > lo && tt <= hi : tt >= lo && tt < hi;
                if (in) picked.add(m);
            }
            if (picked.size() > count) {
                picked = reverse ? picked.subList(0, count) : picked.subList(picked.size() - count, picked.size());
            }
            JsonArray messages = new JsonArray();
            for (Object[] m : picked) messages.add((JsonElement) m[1]);
            long first = picked.isEmpty() ? 0 : (Long) picked.get(0)[0];
            long last = picked.isEmpty() ? 0 : (Long) picked.get(picked.size() - 1)[0];
            return AppServer.Res.json(arrayOf(messages, new JsonPrimitive(first), new JsonPrimitive(last)));
        }
    }

    private AppServer.Res presence(String[] p, String uuid, Map<String, String> q) {
        // /v2/presence/sub-key/SUB/channel/CHANNELS[/heartbeat|/leave|/uuid/UUID[/data]] or /v2/presence/sub_key/SUB[/channel/CH]
        synchronized (lock) {
            String[] channels = p.length > 5 && p[4].equals("channel") ? p[5].split(",") : new String[0];
            String op = p.length > 6 ? p[6] : "";
            if (op.equals("heartbeat")) {
                for (String ch : channels) join(ch, uuid, q.get("state"));
                return AppServer.Res.json(status(200, "OK"));
            }
            if (op.equals("leave")) {
                for (String ch : channels) {
                    Map<String, JsonElement> who = present.get(ch);
                    if (who != null && who.remove(uuid) != null) presenceEvent(ch, "leave", uuid);
                }
                JsonObject o = status(200, "OK");
                o.addProperty("action", "leave");
                return AppServer.Res.json(o);
            }
            if (op.equals("uuid") && p.length > 7) {
                String who = p[7];
                Map<String, JsonElement> states = present.computeIfAbsent(channels[0], k -> new LinkedHashMap<>());
                JsonObject o = status(200, "OK");
                if (p.length > 8 && p[8].equals("data")) {
                    JsonElement state = new JsonParser().parse(q.getOrDefault("state", "{}"));
                    states.put(who, state);
                    o.add("payload", state);
                } else {
                    o.addProperty("uuid", who);
                    o.addProperty("channel", channels[0]);
                    o.add("payload", states.getOrDefault(who, new JsonObject()));
                }
                return AppServer.Res.json(o);
            }
            if (p.length > 4 && p[4].equals("uuid")) {
                // where-now: the channels this uuid is present on
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Map<String, JsonElement>> e : present.entrySet()) {
                    if (e.getValue().containsKey(p[5])) list.add(e.getKey());
                }
                JsonObject payload = new JsonObject();
                payload.add("channels", list);
                JsonObject o = status(200, "OK");
                o.add("payload", payload);
                return AppServer.Res.json(o);
            }
            // here-now for one channel
            String ch = channels.length > 0 ? channels[0] : "";
            Map<String, JsonElement> who = present.getOrDefault(ch, new LinkedHashMap<>());
            JsonObject o = status(200, "OK");
            JsonArray uuids = new JsonArray();
            for (String u : who.keySet()) uuids.add(u);
            o.add("uuids", uuids);
            o.addProperty("occupancy", who.size());
            return AppServer.Res.json(o);
        }
    }
}
