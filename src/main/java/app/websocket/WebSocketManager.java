/*
 * Keeps one shared WebSocket connection to the configured server, authenticated with the session
 * token as a Bearer header, and reconnects it after drops. Network availability callbacks, a
 * one-second retry timer and failed sends all lead into connect(), which does nothing while a
 * socket exists or is being opened. Incoming text frames, or gzip-compressed binary frames after
 * decompression, are parsed as JSON arrays: pushes are routed to the LiveData bus, EventBus or
 * chat utilities, and replies are matched to pending requests by id. A custom DNS resolver rotates
 * through the host's addresses based on failure counts, and disconnect() suppresses reconnection
 * until the next connect().
 */
package app.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.util.Log;

import app.lorletor.alsavik.bus.LiveDataBus;
import app.lorletor.alsavik.util.AiChatUtils;

import app.base.ActivityStack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.common.base.BaseApplication;
import com.base.common.util.event.Event;
import com.alsavik.app.mvp.ui.activity.MainActivity;
import com.alsavik.app.utils.AppLifecycleCallbacks;

import app.util.AppLog;

import eventbus.EventBus;

import org.java_websocket.client.WebSocketClient;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLParameters;

import org.java_websocket.handshake.ServerHandshake;

import q4.UserSession;

import app.active.ActiveStatusReporter;
import app.config.ConfigStore;

import com.torderia.amor.mvp.model.WebSockHttpModel;

public class WebSocketManager {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    /**
     * Created eagerly, so the network callback is registered as soon as the class is first used.
     */
    public static final WebSocketManager instance = new WebSocketManager();

    public WebSocketClient client = null;
    /**
     * True from building a client until onOpen, onClose or onError; stops connect() from starting
     * a second attempt meanwhile.
     */
    public boolean connecting = false;
    public final Timer reconnectTimer = new Timer();
    public TimerTask reconnectTask = null;

    /**
     * Set by disconnect() so that the resulting close does not start the retry timer; cleared
     * again at the start of each connect().
     */
    public boolean manualClose = false;
    public int dnsCurrentIndex = 0;
    /**
     * Index of the address that last opened successfully, or -2 when there is none, which matches
     * no real index.
     */
    public int dnsCheckpoint = -2;
    /**
     * Counts onError calls since the last successful open; onClose alone does not raise it.
     */
    public int failCount = 0;

    public WebSocketManager() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // connect() is a no-op while a client exists or is connecting, so repeated
                // availability callbacks are harmless.
                connect();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d("WebSocketClient", "NetworkCallback onLost");
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.d("WebSocketClient", "NetworkCallback onUnavailable");
            }
        };
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
    }

    /**
     * 连接服务器
     */
    public synchronized void connect() {
        if (client == null && !connecting) {
            String token = UserSession.getToken();
            // Without a token no connection is attempted, and no retry is scheduled from here.
            if (token == null || token.length() <= 0) return;
            try {
                Map<String, String> httpHeaders = new HashMap<>(1);
                httpHeaders.put("Authorization", "Bearer " + token);
                client = new WebSocketClient(URI.create(ConfigStore.getWebSocketUrl()), new org.java_websocket.drafts.Draft_6455(), httpHeaders, CONNECT_TIMEOUT_MS) {

                    @Override
                    public void onSetSSLParameters(SSLParameters sslParameters) {
                        try {
                            super.onSetSSLParameters(sslParameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOpen(ServerHandshake handshake) {
                        connecting = false;
                        Log.d("WebSocketService", "onOpen");
                        cancelReconnect();
                        // The checkpoint records the address that worked, and the reset failCount
                        // lets the resolver keep it on the next attempt.
                        ActiveStatusReporter.INSTANCE.postActiveOnIfHidden();
                        dnsCheckpoint = dnsCurrentIndex;
                        failCount = 0;
                    }

                    @Override
                    public void onMessage(String message) {

                        AppLog.logError("来自WebSocket通知", message);
                        String[] split = message.split("\n");
                        String channel;
                        for (String msg : split) {
                            // A frame may hold several lines, each a JSON array of entries, so one
                            // frame can carry several messages.
                            JSONArray messages = JSON.parseArray(msg);
                            for (int i = 0; i < messages.size(); i++) {
                                JSONObject json = messages.getJSONObject(i);
                                // Entries with tp equal to 1 are server pushes whose body type
                                // becomes the channel name; other entries with an id are replies.
                                int tp = json.getInteger("tp");
                                if (1 == tp) {
                                    JSONObject jsonObject = json.getJSONObject("body");
                                    channel = "ws/" + jsonObject.getString("type");

                                    if (channel.equals("ws/ai/msg/insert")) {
                                        AiChatUtils.Companion.getInstance().parseMessage(JSON.toJSONString(jsonObject));
                                        // Returning here ends the whole handler, so this channel
                                        // is not posted to the LiveData bus or EventBus.
                                        return;
                                    }

                                    LiveDataBus.INSTANCE.with(channel).postValue(JSON.toJSONString(jsonObject));
                                    // For a dial, the full entry rather than its body is passed on
                                    // when MainActivity is absent or the app is in the background;
                                    // in the foreground it falls through to the normal body post
                                    // below.
                                    if (channel.equals("ws/call/dial")) {
                                        if (!ActivityStack.hasActivity(MainActivity.class)) {
                                            MainActivity.Companion.handleCallDial(json);
                                            return;
                                        }
                                        if (AppLifecycleCallbacks.inBackground) {
                                            EventBus.post(new Event<>(channel, json));
                                            return;
                                        }
                                    }
                                    EventBus.post(new Event<>(channel, JSON.toJSONString(jsonObject)));
                                } else if (json.getString("id") != null) {
                                    // A reply carries the id of the request it answers.
                                    WebSockHttpModel.instance.onReply(json.getString("id"), JSON.toJSONString(json.get("body")));
                                }
                            }
                        }

                    }

                    @Override
                    public void onMessage(ByteBuffer buffer) {
                        // Binary frames are treated as gzip-compressed UTF-8 text and then handled
                        // by the text overload.
                        try (Reader reader = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(buffer.array())), StandardCharsets.UTF_8);
                             Writer writer = new StringWriter()) {
                            char[] buf = new char[10240];
                            int len;
                            while ((len = reader.read(buf)) > 0) {
                                writer.write(buf, 0, len);
                            }
                            onMessage(writer.toString());
                        } catch (Exception e) {
                            Log.e("WebSocketService", "GZip decompress", e);
                        }
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        // A close from a socket that has already been replaced is ignored.
                        if (WebSocketManager.this.client != null && WebSocketManager.this.client != this) return;
                        client = null;
                        connecting = false;
                        Log.e("090909", "-----time--close---" + System.currentTimeMillis());
                        Log.d("WebSocketClient", "onClose code=" + code + " reason=" + reason + " remote=" + remote);
                        // After a disconnect() the close arrives with manualClose set, so no retry
                        // is scheduled.
                        if (!manualClose) {
                            scheduleReconnect();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        // The same stale-socket check as in onClose; only errors raise failCount,
                        // which drives address rotation.
                        if (WebSocketManager.this.client != null && WebSocketManager.this.client != this) return;
                        client = null;
                        connecting = false;
                        failCount++;
                        Log.d("WebSocketClient", "onError", ex);
                        if (!manualClose) {
                            scheduleReconnect();
                        }
                    }
                };
                // Set after the client is built but before connect(), so callbacks that clear it
                // always run after it is set.
                connecting = true;
                manualClose = false;

                client.setDnsResolver(new org.java_websocket.client.DnsResolver() {
                    // 连接失败后轮换到下一个解析地址
                    @Override
                    public InetAddress resolve(URI uri) throws UnknownHostException {
                        InetAddress[] addresses = InetAddress.getAllByName(uri.getHost());
                        // An address that worked before is kept through one failure and left after
                        // two; any other address is left after the first failure. For example,
                        // with three addresses, checkpoint 0 and index 0, failCount 1 keeps index
                        // 0, failCount 2 moves to 1 and clears the checkpoint, and the next error
                        // moves to 2, then wraps to 0.
                        if (dnsCurrentIndex == dnsCheckpoint) {
                            if (failCount >= 2) {
                                // Clearing the checkpoint means later failures use the stricter
                                // one-failure rule until a new open sets it again.
                                dnsCheckpoint = -2;
                                dnsCurrentIndex = (dnsCurrentIndex + 1) % addresses.length;
                            }
                        } else if (failCount >= 1) {
                            dnsCurrentIndex = (dnsCurrentIndex + 1) % addresses.length;
                        }
                        Log.d("WebSocketClient", "addresses=" + Arrays.toString(addresses) + " dnsCurrentIndex=" + dnsCurrentIndex);
                        return addresses[dnsCurrentIndex];
                    }
                });
                // Any exception while building or starting the client is only printed; client may
                // then already be set and connecting true, and no retry is scheduled.
                client.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disconnect() {
        WebSocketClient client = this.client;
        // Set before close() so that the onClose callback it triggers sees a manual close and does
        // not reschedule.
        manualClose = true;
        cancelReconnect();
        if (client != null) {
            client.close();
            // Cleared here as well as in onClose, so connect() can run again right away after a
            // disconnect.
            this.client = null;
        }
    }

    /**
     * 取消重连操作
     */
    public final void cancelReconnect() {
        if (reconnectTask != null) {
            // A cancelled TimerTask cannot be scheduled again, so the field is nulled and
            // scheduleReconnect() builds a new one.
            reconnectTask.cancel();
            reconnectTask = null;
        }
    }

    /**
     * 发送信息
     *
     * @param message 信息
     */
    public synchronized boolean sendMessage(String message) {
        if (client != null && client.isOpen()) {
            Log.e("WebSocketService", "--sendMessage--" + message);
            client.send(message);
            return true;
        } else {
            // A failed send also starts a connection attempt when the device has an active
            // network, but the message itself is dropped and the caller gets false.
            reconnectIfNetworkAvailable();
            return false;
        }
    }


    public final void scheduleReconnect() {
        // At most one retry task exists; it fires every second until onOpen or disconnect()
        // cancels it, and ticks during an attempt in progress do nothing because connect() checks
        // connecting.
        if (reconnectTask == null) {
            reconnectTask = new TimerTask() {
                @Override
                public void run() {
                    reconnectIfNetworkAvailable();
                }
            };
            reconnectTimer.scheduleAtFixedRate(reconnectTask, 1000, 1000);
        }
    }

    public final void reconnectIfNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Without an active connected network nothing happens here; the network callback calls
        // connect() once a network becomes available.
        if (networkInfo != null && networkInfo.isConnected()) {
            connect();
        }
    }


}
