/*
 * Asked on the main thread before onPostExecute; false drops the result.
 */
package com.tellafen.identity.asynctask;

public interface IIsViewActive {
    boolean isViewActive();
}
