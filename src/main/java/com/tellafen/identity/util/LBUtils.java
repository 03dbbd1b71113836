/*
 * Wraps one LocalBroadcastManager as a process-wide singleton, so the SDK and its host share a
 * single in-app broadcast channel. Callers register and unregister their receivers through it. The
 * send methods publish either the card check, with the ID number and name, or the signal to finish
 * the checking screen.
 */
package com.tellafen.identity.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Local broadcasts between the SDK and its host for the "is this ID card already used" check: the
 * SDK asks with {@link #CHECK_CARD_OPERATION}, the host answers with
 * "com.tellafen.identity.util.checkCardUseResult" (lb_isCardUsed, lb_used_account).
 */
public class LBUtils {
    public static final String CHECK_CARD_OPERATION = "com.tellafen.identity.util.checkCardOperation";
    public static final String CHECK_CARD_FINISH_ACTIVITY = "com.tellafen.identity.util.checkCardFinishActivity";

    private static LBUtils instance;
    private final LocalBroadcastManager manager;

    private LBUtils(Context context) {
        // The application context is kept, so the long-lived singleton does not hold on to the
        // activity that first asked for it.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context of any
     * later call is ignored.
     */
    public static synchronized LBUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LBUtils(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void sendCheckCardOperation(String idNo, String name) {
        // Receivers read the extras under the keys "idNo" and "name".
        manager.sendBroadcast(new Intent(CHECK_CARD_OPERATION).putExtra("idNo", idNo).putExtra("name", name));
    }

    public void sendCheckCardFinishActivity() {
        manager.sendBroadcast(new Intent(CHECK_CARD_FINISH_ACTIVITY));
    }
}
