/*
 * Signals that no network was available, so the request was never sent.
 */
package com.talreno.api;

public class NoNetworkException extends Exception
{
  public NoNetworkException(String message)
  {
    super(message);
  }
}
