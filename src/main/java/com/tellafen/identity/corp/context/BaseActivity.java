/*
 * Template for screens: onCreate sets the layout, registers the screen with ActivityCollector, and
 * only when initData accepts the intent goes on to initTitle and initView; otherwise the screen
 * finishes at once. Clicks reach onClicked only past PalUtils.isDClick, and messages reach the
 * subclass's handleMessage through a handler that holds the screen weakly.
 */
package com.tellafen.identity.corp.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.util.ActivityCollector;

import java.lang.ref.WeakReference;

/**
 * Base of the company screens: the layout, then the data (a screen without its data closes), the
 * title and the views; clicks pass a double-click guard, messages a weakly held handler.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected boolean isDestroyed;

    protected abstract int setContentViewId();

    protected abstract void initTitle();

    protected abstract boolean initData(Intent intent, Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void onClicked(View v);

    protected abstract void handleMessage(BaseActivity activity, Message msg);

    private WeakRefHandler weakRefHandler = new WeakRefHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        ActivityCollector.addActivity(this);
        isDestroyed = false;
        // A screen that finishes here is already registered; onDestroy still runs and removes it.
        if (!initData(getIntent(), savedInstanceState)) {
            finish();
            return;
        }
        initTitle();
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        isDestroyed = true;
        // Pending messages are dropped and the handler cleared, so getWeakRefHandler returns null
        // after destruction and callers must check it.
        weakRefHandler.removeCallbacksAndMessages(null);
        weakRefHandler = null;
    }

    @Override
    public final void onClick(View v) {
        if (PalUtils.isDClick()) {
            return;
        }
        onClicked(v);
    }

    /**
     * null once the screen is destroyed.
     */
    protected Handler getWeakRefHandler() {
        return weakRefHandler;
    }

    private static class WeakRefHandler extends Handler {
        /**
         * Weak so a queued message does not keep a destroyed screen in memory; once the screen is
         * collected its messages are dropped.
         */
        private final WeakReference<BaseActivity> activity;

        WeakRefHandler(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity target = activity.get();
            if (target != null) {
                target.handleMessage(target, msg);
            }
        }
    }
}
