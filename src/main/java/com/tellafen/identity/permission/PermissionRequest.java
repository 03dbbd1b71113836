/*
 * Holds one permission request: the activity, request code and permission names are fixed at
 * construction, while the rationale and button texts stay null until their setters run. The fields
 * are package-private for the rest of the permission package to read.
 */
package com.tellafen.identity.permission;

import android.app.Activity;

/**
 * A request for permissions with the rationale shown before it.
 */
public class PermissionRequest {
    final Activity activity;
    final int requestCode;
    final String[] perms;
    String rationale;
    String positiveButtonText;
    String negativeButtonText;

    private PermissionRequest(Activity activity, int requestCode, String[] perms) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.perms = perms;
    }

    public static class Builder {
        private final PermissionRequest request;

        public Builder(Activity activity, int requestCode, String... perms) {
            request = new PermissionRequest(activity, requestCode, perms);
        }

        public Builder setRationale(String rationale) {
            request.rationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            request.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            request.negativeButtonText = text;
            return this;
        }

        /**
         * Returns the one instance the builder wraps, so setters called after build still change
         * it.
         */
        public PermissionRequest build() {
            return request;
        }
    }
}
