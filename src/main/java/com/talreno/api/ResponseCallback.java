package com.talreno.api;

public abstract interface ResponseCallback
{
  public abstract void onError(Exception paramException, int paramInt);

  public abstract void onSuccess(String paramString, int paramInt);
}
