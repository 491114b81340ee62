/*
 * Wraps one shared PubNub client: getInstance hands out a single lazily made handler, and
 * getPubNub builds the client on first use, but only once a non-empty UUID has been set through
 * setUUID, so setUUID and setChannel are expected before the first call. Messages on the
 * configured channel go to PubnubUtils, and each message or connect timetoken is kept as a
 * high-water mark, both in memory and in preferences. After a reconnect, the gap between that mark
 * and the reconnect timetoken is fetched through history in batches of 100. Each publish reports
 * success or failure for its payload back to PubnubUtils.
 */
package com.lanvinex.privacycall.push.pubnub;

import android.content.Context;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.PubnubUtils;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubnubHandler {

    public static final String TAG = PubnubHandler.class.getSimpleName();
    /**
     * Tag for the verbose callback logs, which include channel names and message contents.
     */
    public static final String TAG_PRIVATE = TAG + "_PRIVATE";

    private Pubnub mPubNub;
    private Context mContext;

    /**
     * Single handler, created on the first getInstance call.
     */
    private static PubnubHandler instance = null;

    /**
     * Built on the first subscribeWithPresence call and reused by every later subscribe, so
     * resubscribing keeps the same handlers.
     */
    private Callback subscribeCallback;

    /**
     * Set by the heartbeat callback: true on success or reconnect, false on disconnect; starts
     * false until the first heartbeat answers.
     */
    private boolean connected = false;

    /**
     * Timetoken taken from the last reconnect notice; history treats it as the end of the gap, and
     * 0 means there is no gap to fetch.
     */
    private AtomicLong reconnectTime = new AtomicLong();
    /**
     * Newest timetoken handled so far; 0 means it has not yet been loaded from preferences, and it
     * only moves forward through putLastReceivedTime.
     */
    private AtomicLong lastReceivedTime = new AtomicLong();
    // Config
    private String channel;
    private String publish_channel;
    /**
     * Must be non-empty before initPubNub will create a client.
     */
    private String mUUID;

    private PubnubHandler() {
        mContext = PrivacyCall.getAppContext();
        LogUtils.d(TAG, "PUBNUB_HANDLER] PubnubHandler()");
    }

    /**
     * Builds the client on demand, but still returns null while mUUID is empty, which is why most
     * callers check for null.
     */
    public Pubnub getPubNub() {
        LogUtils.d(TAG, "PUBNUB_HANDLER] getPubNub()");
        if (mPubNub == null) {
            initPubNub();
        }

        return mPubNub;
    }

    /**
     * The null check calls getPubNub, which can create a client just to shut it down; after
     * mPubNub is cleared, the next getPubNub builds a fresh one.
     */
    public void shutdown() {
        if (getPubNub() != null) {
            LogUtils.d(TAG, "PUBNUB_HANDLER] shutdown()");
            getPubNub().shutdown();
            mPubNub = null;
        }
    }

    public static PubnubHandler getInstance() {
        if (instance == null) {
            instance = new PubnubHandler();
        }

        return instance;

    }

    /**
     * Takes effect only when the next client is built, because setUUID on the client runs only at
     * creation.
     */
    public void setUUID(String uuid) {
        mUUID = uuid;
    }

    /**
     * Read at call time by subscribe, unsubscribe, state and history calls; setting it does not
     * resubscribe on its own.
     */
    public void setChannel(String mChannel) {
        channel = mChannel;
    }

    /**
     * With no client and a UUID it builds the client, starts the heartbeat and subscribes; with a
     * client and a UUID it only subscribes again; with an empty UUID it does nothing.
     */
    public void initPubNub() {

        LogUtils.d(TAG, "PUBNUB_HANDLER] initPubNub() > CH : " + channel);

        if (mPubNub == null && !TextUtils.isEmpty(mUUID)) {
            // Keys come from Secure, and the final true turns on SSL.
            mPubNub = new Pubnub(Secure.getPubNubPubKey(), Secure.getPubNubSubKey(), Secure.getPubNubSecNubKey(), true) {
                @Override
                protected String getPubnubUrl() {
                    // The privacycall.server setting (e.g. http://127.0.0.1:PORT) takes every PubNub request there.
                    return System.getProperty("privacycall.server", super.getPubnubUrl());
                }
            };
            // Set before any subscribe so that presence and state calls carry this UUID.
            mPubNub.setUUID(mUUID);

            // Heartbeat of 140 seconds; its callback keeps the connected flag current.
            mPubNub.setHeartbeat(140, new Callback() {
                @Override
                public void successCallback(String channel, Object message) {
                    LogUtils.v(TAG_PRIVATE, "initPubNub -> successCallback -> channel : " + channel + ", message:" + message);
                    connected = true;
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    LogUtils.v(TAG_PRIVATE, "initPubNub -> errorCallback -> channel : " + channel + ", error:" + error);
                    super.errorCallback(channel, error);
                }

                @Override
                public void disconnectCallback(String channel, Object message) {
                    super.disconnectCallback(channel, message);
                    connected = false;
                    LogUtils.v(TAG_PRIVATE, "initPubNub -> disconnectCallback -> channel : " + channel + ", error:" + message);
                }

                @Override
                public void reconnectCallback(String channel, Object message) {
                    super.reconnectCallback(channel, message);
                    connected = true;
                    // On each reconnect the client is told to drop and re-create its
                    // subscriptions.
                    mPubNub.disconnectAndResubscribe();
                    LogUtils.v(TAG_PRIVATE, "initPubNub -> reconnectCallback -> channel : " + channel + ", error:" + message);

                }
            });

            // A new client subscribes at once with the shared message callback.
            setsubscribeWithPresence();
        } else if (mPubNub != null && !TextUtils.isEmpty(mUUID)) {
            setsubscribeWithPresence();
        }


    }

    public void disconnectAndResubscribe() {
        if (getPubNub() != null)
            getPubNub().disconnectAndResubscribe();
    }

    public void unsubscribeAll() {
        if (getPubNub() != null)
            getPubNub().unsubscribeAll();
    }

    /**
     * Leaves only the configured channel, whereas unsubscribeAll drops every channel on the
     * client.
     */
    public void unsubscribe() {
        if (getPubNub() != null)
            getPubNub().unsubscribe(channel);
    }

    public void setsubscribeWithPresence() {
        LogUtils.d(TAG, "PUBNUB_HANDLER] setsubscribeWithPresence()");
        subscribeWithPresence();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Publishes to the channel argument, which hides the configured channel field.
     */
    public void publish(String channel, final JSONObject data) {
        LogUtils.v(TAG, "publish channel :" + channel);
        if (getPubNub() != null) {
            getPubNub().publish(channel, data, new Callback() {
                @Override
                public void successCallback(String channel, Object message) {
                    LogUtils.v(TAG_PRIVATE, "publish -> successCallback -> channel : " + channel + ", error:" + message);
                    // The original payload, not the server reply, goes back so the receiver can
                    // match the result to what was sent.
                    PubnubUtils.getInstance().receiveSendPubnubResult(true, data);
                }

                @Override
                public void successCallback(String channel, Object message, String timetoken) {
                    super.successCallback(channel, message, timetoken);
                    LogUtils.v(TAG_PRIVATE, "publish -> successCallback -> channel : " + channel + ", error:" + data.toString());
                    PubnubUtils.getInstance().receiveSendPubnubResult(true, data);
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    super.errorCallback(channel, error);
                    LogUtils.v(TAG_PRIVATE, "publish -> errorCallback -> channel : " + channel + ", error:" + data.toString());
                    // A failed publish reports false with the same payload.
                    PubnubUtils.getInstance().receiveSendPubnubResult(false, data);
                }

                @Override
                public void connectCallback(String channel, Object message) {
                    LogUtils.v(TAG_PRIVATE, "publish -> connectCallback -> channel : " + channel + ", error:" + data.toString());
                }

                @Override
                public void reconnectCallback(String channel, Object message) {
                    LogUtils.v(TAG_PRIVATE, "publish -> reconnectCallback -> channel : " + channel + ", error:" + data.toString());
                }

                @Override
                public void disconnectCallback(String channel, Object message) {
                    LogUtils.v(TAG_PRIVATE, "publish -> disconnectCallback -> channel : " + channel + ", error:" + data.toString());
                }
            });
        }
    }

    public void hereNow(boolean displayUsers) {
        getPubNub().hereNow(channel, new Callback() {

            public void successCallback(String channel,
                                        Object response) {
            }
        });

    }

    /**
     * Stores the current time in milliseconds as loginTime in the presence state for this client's
     * UUID on the configured channel; connectCallback runs it after each connect.
     */
    public void setStateLogin() {
        // Set State for Specific UUID
        try {
            Callback callback = new Callback() {
                @Override
                public void successCallback(String channel, Object response) {
                    if (response != null)
                        LogUtils.v(TAG, "setStateLogin State: " + response.toString());
                }
            };

            JSONObject state = new JSONObject();
            state.put("loginTime", System.currentTimeMillis());

            // Skipped when the client has no UUID; a JSONException from building the state is
            // dropped.
            if (getPubNub().getUUID() != null)
                getPubNub().setState(channel, getPubNub().getUUID(), state, callback);

        } catch (JSONException e1) {
        }
    }

    /**
     * Asks for the presence state stored for user on the configured channel.
     */
    public void getStateLogin(String user) {
        Callback callback = new Callback() {
            @Override
            public void successCallback(String channel, Object response) {
                if (response instanceof JSONObject) {

                }
            }
        };

        if (getPubNub() != null)
            getPubNub().getState(channel, user, callback);
    }

    public void subscribeWithPresence() {
        if (subscribeCallback == null) {
            subscribeCallback = new Callback() {
                @Override
                public void successCallback(String channel, final Object message) {
                    LogUtils.v(TAG_PRIVATE, "subscribeWithPresence -> successCallback -> channel : " + channel + ", error:" + message.toString());

                    // Every message on the channel goes to PubnubUtils.
                    PubnubUtils.getInstance().receivePubnubMessage(message);
                }

                @Override
                public void successCallback(String channel, final Object message, String timetoken) {
                    super.successCallback(channel, message, timetoken);
                    LogUtils.v(TAG_PRIVATE, "subscribeWithPresence -> successCallback -> channel : " + channel + ", error:" + message.toString());

                    // The message timetoken is parsed as a long and can only raise the high-water
                    // mark.
                    putLastReceivedTime(Long.parseLong(timetoken));
                }

                @Override
                public void connectCallback(String channel, final Object message) {
                    LogUtils.v(TAG_PRIVATE, "subscribeWithPresence -> connectCallback -> channel : " + channel + ", error:" + message.toString());

                    try {
                        // The connect notice is read as a JSONArray with a timetoken at index 2,
                        // so the mark starts no earlier than the connect time.
                        JSONArray jsonArray = (JSONArray) message;
                        putLastReceivedTime(jsonArray.getLong(2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    setStateLogin();
                }

                @Override
                public void reconnectCallback(String channel, Object message) {
                    super.reconnectCallback(channel, message);
                    LogUtils.v(TAG_PRIVATE, "subscribeWithPresence -> reconnectCallback -> channel : " + channel + ", error:" + message.toString());

                    try {
                        JSONArray jsonArray = (JSONArray) message;
                        // Records the reconnect timetoken as the end of the gap, and history then
                        // fetches from the stored mark up to it.
                        reconnectTime.set(jsonArray.getLong(2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    history();
                }

                @Override
                public void disconnectCallback(String channel, Object message) {
                    super.disconnectCallback(channel, message);
                    LogUtils.v(TAG_PRIVATE, "disconnectCallback -> reconnectCallback -> channel : " + channel + ", error:" + message.toString());
                }


            };
        }

        try {
            // A PubnubException from subscribe is printed and not passed on.
            getPubNub().subscribe(channel, subscribeCallback);
        } catch (PubnubException e) {
            e.printStackTrace();
        }


    }


    /**
     * Listens for presence events on the configured channel and logs each JSON event.
     */
    public void presenceSubscribe() {
        Callback callback = new Callback() {
            @Override
            public void successCallback(String channel, Object response) {
                if (response instanceof JSONObject) {
                    JSONObject json = (JSONObject) response;
                    LogUtils.v(TAG, "Presence: " + json.toString());
                    try {
                        json.getInt("occupancy");
                        json.getString("uuid");
                        json.getString("action");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void errorCallback(String channel, PubnubError error) {
                LogUtils.d("Presence", "Error: " + error.toString());
            }
        };
        try {
            if (getPubNub() != null)
                getPubNub().presence(channel, callback);
        } catch (PubnubException e) {
            e.printStackTrace();
        }


    }

    // Fetches messages missed between the last received time and the reconnect time.
    private void history() {
        // The mark comes from memory, or from preferences when memory still holds 0.
        history(getLastReceivedTime());
    }

    // start is the batch cursor: live messages may move the mark past it between batches.
    private void history(final long start) {
        if (getPubNub() != null) {

            // No reconnect recorded, or a gap that is already covered: e.g. start 500 with
            // reconnect 400 sets reconnectTime to the mark and fetches nothing.
            if (reconnectTime.get() == 0 || reconnectTime.get() <= start) {
                reconnectTime.set(getLastReceivedTime());
                return;
            }


            // Asks for up to 100 messages between start and the reconnect time, reading forward
            // from start (reverse is true).
            getPubNub().history(channel, start, reconnectTime.get(), 100, true, new Callback() {
                @Override
                public void successCallback(String channel, final Object message) {
                    try {
                        // Reply layout as read here: index 0 holds the message array and index 2
                        // the timetoken that ends the batch.
                        JSONArray json = (JSONArray) message;

                        for (int i = 0; i < json.getJSONArray(0).length(); i++) {

                            PubnubUtils.getInstance().receivePubnubMessage(json.getJSONArray(0).get(i));
                        }

                        // Moves the mark only after the whole batch is delivered, so a parse
                        // failure leaves the gap to be fetched again. A full batch moves it to the
                        // batch end and fetches the rest; otherwise it moves to the reconnect time.
                        if (json.getJSONArray(0).length() >= 100 && json.getLong(2) > start) {
                            // Example: start 1000, reconnect 5000, and 100 messages ending at 3000
                            // move the mark to 3000 and fetch again from 3000; a next batch of 40
                            // moves it to 5000. The check on start stops the loop if the batch end
                            // does not advance.
                            putLastReceivedTime(json.getLong(2));
                            history(json.getLong(2));
                        } else {
                            // putLastReceivedTime only raises the mark, so if live messages
                            // already moved it past the reconnect time it stays unchanged.
                            putLastReceivedTime(reconnectTime.get());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Errors leave the mark where it is, so the next reconnect asks for the same gap
                // again.
                @Override
                public void errorCallback(String channel, PubnubError error) {
                }
            });
        }
    }

    /**
     * Both the unsubscribe and the new subscribe use the channel field as it is at call time, and
     * the subscribe reuses the shared callback.
     */
    public void changeChannel() {
        if (getPubNub() != null) {
            getPubNub().unsubscribe(channel);
            subscribeWithPresence();
        }
    }

    private void putLastReceivedTime(long lastReceivedTime) {
        // Ignores 0 and any value not newer than the mark: with mark 200, 150 is dropped, while
        // 300 sets both memory and the preference to 300.
        if (lastReceivedTime == 0 || this.lastReceivedTime.get() >= lastReceivedTime) return;
        this.lastReceivedTime.set(lastReceivedTime);
        Prefs.getInstance().putLong("pref_last_whisper_received_time", lastReceivedTime);
    }

    private long getLastReceivedTime() {
        // A stored preference of 0 leaves the value at 0, so later calls read preferences again.
        if (lastReceivedTime.get() == 0) {
            lastReceivedTime.set(Prefs.getInstance().getLong("pref_last_whisper_received_time", 0));
        }

        return lastReceivedTime.get();
    }
}
