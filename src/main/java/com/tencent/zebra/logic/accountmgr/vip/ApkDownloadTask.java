/*
 * Downloads the plugin APK over HTTP on whatever thread runs it and streams the body into
 * PluginDownloadHelper.apkPath inside mpayDir. It shares state with its PluginDownloadHelper: it
 * sets the dialog maximum and the progress field, reads the cancelled flag between chunks, and
 * signals through progressHandler. On an I/O failure it deletes the file and posts cleanup back
 * through that handler.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import android.widget.Toast;

import com.tencent.gezebra.R;

class ApkDownloadTask
  implements Runnable
{
  final PluginDownloadHelper helper;

  ApkDownloadTask(PluginDownloadHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void run()
  {
    HttpURLConnection connection;
    FileOutputStream fileOutputStream;
    InputStream inputStream;
    try
    {
      connection = (HttpURLConnection)new URL("https://plugins.example/apk/Mpay_Plugin1_1.apk").openConnection();
      // Asking for an unencoded body keeps getContentLength equal to the bytes actually read, so
      // the dialog maximum and percentage match the stream.
      connection.setRequestProperty("Accept-Encoding", "identity");
      connection.connect();
      int i = connection.getContentLength();
      this.helper.progressDialog.setMax(i);
      inputStream = connection.getInputStream();
      File file1 = new File(PluginDownloadHelper.mpayDir);
      if (!file1.exists())
        file1.mkdir();
      String apkPath = PluginDownloadHelper.apkPath;
      File outFile = new File(apkPath);
      fileOutputStream = new FileOutputStream(outFile);
      byte data[] =  new byte[1024];
      int j = 0;
      while (true)
      {
        int read = inputStream.read(data);
        j += read;
        // The cast to float comes before dividing, so 1024 of 2048 bytes gives 50.0 and progress
        // 50; plain int division would stay at 0.
        float prog = (float) j / i * 100.0F;
        helper.progress = ((int)prog);
        // Message 1 is sent after every read, and message 2 is sent once, when the stream reports
        // no more bytes.
        this.helper.progressHandler.sendEmptyMessage(1);
        if (read <= 0)
        {
          this.helper.progressHandler.sendEmptyMessage(2);
          break;
        }
        fileOutputStream.write(data, 0, read);
        if (this.helper.cancelled)
          break;
      }
      fileOutputStream.close();
      inputStream.close();
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      new File(PluginDownloadHelper.apkPath).delete();
      // The dialog and toast are touched through the handler rather than directly from this worker
      // thread.
      this.helper.progressHandler.post(new Runnable()
      {
        @Override
        public void run()
        {
          helper.progressDialog.dismiss();
          Toast.makeText(helper.context, R.string.sdk_update_failed, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
}
