/*
 * Progress handle passed to doInBackground; it declares no methods.
 */
package com.tellafen.identity.asynctask;

public interface IPublishProgress<Progress> {
}
