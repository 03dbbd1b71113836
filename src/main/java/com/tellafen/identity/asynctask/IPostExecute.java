/*
 * Receives the result of doInBackground on the main thread in MyAsyncTask.
 */
package com.tellafen.identity.asynctask;

public interface IPostExecute<Result> {
    void onPostExecute(Result result);
}
