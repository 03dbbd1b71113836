// Stand-in for the TR card recognition engine (com.syrirex, com.ui.card, com.turui.bank.ocr), which no registry serves.
package com.syrirex;

import android.content.Context;

import java.io.Serializable;

/**
 * The engine: started with the time key it hands out, it supports every card type.
 */
public class TRECAPIImpl implements Serializable {
    private static final String TIME_KEY = "TR-STANDIN";
    private boolean started;

    public String TR_GetEngineTimeKey() {
        return TIME_KEY;
    }

    public TStatus TR_StartUP(Context context, String timeKey) {
        started = TIME_KEY.equals(timeKey);
        return started ? TStatus.TR_OK : TStatus.TR_FAIL;
    }

    public String TR_GetVersion() {
        return "TR stand-in 1.0";
    }

    public String TR_GetUseTimeString() {
        return started ? "无使用期限" : "引擎未启动";
    }

    public TStatus TR_SetSupportEngine(TengineID engine) {
        return started ? TStatus.TR_OK : TStatus.TR_FAIL;
    }

    public void TR_ClearUP() {
        started = false;
    }
}
