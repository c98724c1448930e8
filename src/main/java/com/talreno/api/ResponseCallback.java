/*
 * Receives each request's outcome, tagged with the requestCode the caller passed.
 */
package com.talreno.api;

public interface ResponseCallback
{
  public void onError(Exception error, int requestCode);

  public void onSuccess(String response, int requestCode);
}
