/*
 * Keeps one shared instance, made by a synchronized factory, that sends requests through dd and
 * returns the response bytes. Any failure that is not a bo is wrapped in a new bo with a fixed
 * message. Callback results are posted to a Handler tied to the Looper of the thread that created
 * the instance, or to the main Looper when that thread has none, so queued callbacks run on that
 * Looper's thread.
 */
package com.amap.api.services.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.Proxy;

public class de
  extends db
{
  /**
   * The single shared instance, set once by the factory and never replaced.
   */
  private static de c;
  private ee d;
  private Handler e;
  
  static void access$5600(de paramManager, bo paramException, dg paramCallback)
  {
    paramManager.a(paramException, paramCallback);
  }
  
  static void access$5800(de paramManager, dh paramResponse, dg paramCallback)
  {
    paramManager.a(paramResponse, paramCallback);
  }
  
  /**
   * Passes 5 as the int argument that goes to ee.a when d is created.
   */
  public static de a(boolean paramBoolean)
  {
    return a(paramBoolean, 5);
  }
  
  /**
   * The first call creates the instance with the given flag. Later calls with flag true fill d
   * only if it is still null, and the int is otherwise ignored. Any Throwable is printed, and the
   * current instance, possibly null, is returned.
   */
  private static synchronized de a(boolean paramBoolean, int paramInt)
  {
    try
    {
      if (c == null)
      {
        c = new de(paramBoolean, paramInt);
        return c;
      }
      if ((paramBoolean) && (c.d == null)) {
        c.d = ee.a(paramInt);
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return c;
  }
  
  private de(boolean paramBoolean, int paramInt)
  {
    try
    {
      if (paramBoolean) {
        this.d = ee.a(paramInt);
      }
      // A Handler needs a Looper, so threads without one, such as plain worker threads, use the
      // main Looper instead.
      if (Looper.myLooper() == null)
      {
        this.e = new a_2(Looper.getMainLooper());
        return;
      }
      this.e = new a_2();
      return;
    }
    catch (Throwable localThrowable)
    {
      cl.c(localThrowable, "NetManger", "NetManger1");
      localThrowable.printStackTrace();
    }
  }
  
  /**
   * Uses the inherited a(request, false) rather than b. It rethrows bo unchanged, turns any other
   * Throwable into a bo, and returns the response's a bytes, or null when there is no response.
   */
  @Override
  public byte[] b(df paramRequest)
    throws bo
  {
    dh localResponse;
    try
    {
      localResponse = a(paramRequest, false);
    }
    catch (bo localException)
    {
      throw localException;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      cl.d().b(localThrowable, "NetManager", "makeSyncPostRequest");
      throw new bo("未知的错误");
    }
    if (localResponse != null) {
      return localResponse.a;
    }
    return null;
  }
  
  /**
   * d and e differ only in the flag passed to b, which goes on to the dd constructor.
   */
  public byte[] d(df paramRequest)
    throws bo
  {
    dh localResponse;
    try
    {
      localResponse = b(paramRequest, false);
    }
    catch (bo localException)
    {
      throw localException;
    }
    catch (Throwable localThrowable)
    {
      throw new bo("未知的错误");
    }
    if (localResponse != null) {
      return localResponse.a;
    }
    return null;
  }
  
  public byte[] e(df paramRequest)
    throws bo
  {
    dh localResponse;
    try
    {
      localResponse = b(paramRequest, true);
    }
    catch (bo localException)
    {
      throw localException;
    }
    catch (Throwable localThrowable)
    {
      throw new bo("未知的错误");
    }
    if (localResponse != null) {
      return localResponse.a;
    }
    return null;
  }
  
  public dh b(df paramRequest, boolean paramBoolean)
    throws bo
  {
    try
    {
      c(paramRequest);
      Proxy localProxy;
      // Both branches yield the request's h, so a request without one is sent with a null proxy.
      if (paramRequest.h == null) {
        localProxy = null;
      } else {
        localProxy = paramRequest.h;
      }
      return new dd(paramRequest.f, paramRequest.g, localProxy, paramBoolean).a(paramRequest.i(), paramRequest.o(), paramRequest.n(), paramRequest.e(), paramRequest.d(), paramRequest.p());
    }
    catch (bo localException)
    {
      throw localException;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      throw new bo("未知的错误");
    }
  }
  
  /**
   * Posts the exception and callback with what 1, so the handler calls the callback's a(exception)
   * on its own thread.
   */
  private void a(bo paramException, dg paramCallback)
  {
    di localCallbackMessage = new di();
    localCallbackMessage.a = paramException;
    localCallbackMessage.b = paramCallback;
    Message localMessage = Message.obtain();
    localMessage.obj = localCallbackMessage;
    localMessage.what = 1;
    this.e.sendMessage(localMessage);
  }
  
  /**
   * The callback's two-argument a runs right away on the calling thread with the response fields;
   * only the follow-up no-argument a is posted, with what 0.
   */
  private void a(dh paramResponse, dg paramCallback)
  {
    paramCallback.a(paramResponse.b, paramResponse.a);
    di localCallbackMessage = new di();
    localCallbackMessage.b = paramCallback;
    Message localMessage = Message.obtain();
    localMessage.obj = localCallbackMessage;
    localMessage.what = 0;
    this.e.sendMessage(localMessage);
  }
  
  static class a_2
    extends Handler
  {
    private a_2(Looper paramLooper)
    {
      super(paramLooper);
    }
    
    public a_2() {}
    
    @Override
    public void handleMessage(Message paramMessage)
    {
      try
      {
        // Messages with any other what are ignored, and exceptions thrown by callbacks are
        // printed, not rethrown.
        switch (paramMessage.what)
        {
        case 0: 
          ((di)paramMessage.obj).b.a();
          return;
        case 1: 
          di localCallbackMessage = (di)paramMessage.obj;
          localCallbackMessage.b.a(localCallbackMessage.a);
          return;
        }
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
    }
  }
}
