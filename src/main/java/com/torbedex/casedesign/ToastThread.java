/*
 * Shows CrashHandler's toast from a new thread: Looper.prepare lets Toast work there, failures are
 * ignored, and Looper.loop then blocks to process it.
 */
package com.torbedex.casedesign;

import android.os.Looper;
import android.widget.Toast;

class ToastThread
  extends Thread
{
  final CrashHandler crashHandler;
  
  ToastThread(CrashHandler crashHandler)
  {
    this.crashHandler = crashHandler;
  }
  
  @Override
  public void run()
  {
    Looper.prepare();
    try
    {
      Toast.makeText(crashHandler.context, CrashHandler.ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
    }
    catch (Exception e) {}
    Looper.loop();
  }
}
