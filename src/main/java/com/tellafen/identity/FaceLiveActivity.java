package com.tellafen.identity;

/**
 * Inherits the ActivityCollector registration from BaseActivity and adds nothing of its own.
 */
public class FaceLiveActivity extends BaseActivity {
}
