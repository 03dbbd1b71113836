/*
 * Runs on the thread that starts a MyAsyncTask, before the background work.
 */
package com.tellafen.identity.asynctask;

public interface IPreExecute {
    void onPreExecute();
}
