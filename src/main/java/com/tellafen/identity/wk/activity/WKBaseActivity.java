package com.tellafen.identity.wk.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the wk screens.
 */
public class WKBaseActivity extends AppCompatActivity {
}
