/*
 * Keeps one receiver per Context in a static map. register adds and registers it, unregister
 * removes and unregisters it, and onReceive posts the state from isConnected on the common event
 * bus.
 */
package com.qualevia.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.events.BoolEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a BoolEvent (true: connected, false: no network) on every connectivity change while a
 * screen has it registered; registering also delivers the current state once.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * Holds each registered Context strongly until unregister, so each register needs a matching
     * unregister.
     */
    private static final Map<Context, NetChangeReceiver> receivers = new HashMap<>();

    public static void register(Context context) {
        // A second register for the same Context is ignored, so one screen never gets duplicate
        // events.
        if (receivers.containsKey(context)) {
            return;
        }
        NetChangeReceiver receiver = new NetChangeReceiver();
        receivers.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregister(Context context) {
        // Unregistering a Context that was never registered does nothing.
        NetChangeReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network gives null, which counts as disconnected, as does a missing
        // ConnectivityManager.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        EventBus.getDefault().post(new BoolEvent(isConnected(context)));
    }
}
