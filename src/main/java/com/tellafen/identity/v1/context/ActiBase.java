/*
 * Base activity that fixes the startup order: it sets the layout from the subclass's id, registers
 * with ActivityCollector, then passes the launching intent to initView. Clicks pass through
 * PalUtils.isDClick before reaching onClicked. A handler holding only a weak reference to the
 * activity forwards each message to the subclass's handleMessage. onDestroy unregisters the
 * activity, marks it destroyed and drops all queued handler messages.
 */
package com.tellafen.identity.v1.context;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import android.support.v7.app.AppCompatActivity;

import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.util.ActivityCollector;

import java.lang.ref.WeakReference;

public abstract class ActiBase extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected boolean isDestroyed;//Activity是否已被销毁,处理Activity 已经销毁了,但是Handler 还在处理数据！！

    protected abstract int setContentViewId();

    protected abstract void initView(Intent intent, Bundle savedInstanceState);


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(setContentViewId());
        ActivityCollector.addActivity(this);
        mContext = this;

        isDestroyed = false;
        initView(getIntent(), savedInstanceState);
    }

    /**
     * True once finishing has begun or onDestroy has run, so late handler work can skip a dead
     * screen.
     */
    protected final boolean isAlreadyDestroyed() {
        return isFinishing() || isDestroyed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);

        isDestroyed = true;
        // Removes every pending message and callback so none reaches handleMessage after
        // destruction; the field is then nulled, so getWeakRefHandler returns null afterwards.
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

    protected abstract void onClicked(View v);


    protected abstract void handleMessage(ActiBase actiBase, Message msg);

    private WeakRefHandler weakRefHandler = new WeakRefHandler(this);

    protected WeakRefHandler getWeakRefHandler() {
        return weakRefHandler;
    }

    protected static class WeakRefHandler extends Handler {
        private WeakReference<ActiBase> weakRefActivity;

        public WeakRefHandler(ActiBase activity) {
            weakRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been garbage collected, and messages arriving then are
            // dropped.
            if (weakRefActivity.get() == null) {
                return;
            }
            weakRefActivity.get().handleMessage(weakRefActivity.get(), msg);
        }
    }
}
