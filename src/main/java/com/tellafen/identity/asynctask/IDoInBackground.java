/*
 * Work step of MyAsyncTask, run on a worker thread with a progress handle and the params.
 */
package com.tellafen.identity.asynctask;

public interface IDoInBackground<Params, Progress, Result> {
    Result doInBackground(IPublishProgress<Progress> publishProgress, Params... params);
}
