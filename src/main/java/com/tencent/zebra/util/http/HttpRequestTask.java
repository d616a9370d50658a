/*
 * Sends one HTTP request when run and hands the response to a ResponseCallback. The constructor
 * chosen fixes the mode. A raw byte body is POSTed and the reply comes back as bytes. Otherwise
 * form parameters are POSTed URL-encoded, or a GET is sent when there are none, and the reply is
 * decoded as text using the inherited charset. A non-200 status, a missing entity or any exception
 * goes to onErrorWithCode with the status seen so far.
 */
package com.tencent.zebra.util.http;

import android.os.Build;

import com.tencent.zebra.foundation.exception.HttpStatusException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequestTask extends HttpTask
{
  private static final String tag = HttpRequestTask.class.getSimpleName();

  private String url;
  private ResponseCallback callback;
  private List<NameValuePair> formParams;

  // 为true时以postBody作为请求体POST，结果以byte数组回调
  // 为false时有表单参数则POST表单，否则GET，结果以字符串回调
  private boolean usesRawBody;
  private byte[] postBody;

  public HttpRequestTask(String url, List<NameValuePair> formParams, ResponseCallback callback)
  {
    this.url = url;
    // A null list makes run send a GET instead of a form POST.
    this.formParams = formParams;
    this.callback = callback;
    usesRawBody = false;
  }

  public HttpRequestTask(String url, ResponseCallback callback, byte[] postBody)
  {
    this.url = url;
    this.postBody = postBody;
    this.callback = callback;
    usesRawBody = true;
  }

  @Override
  public void run()
  {
    // status stays -1 until a response arrives. Exceptions thrown before then are reported with
    // -1, and later ones with the HTTP code, for example 200 if reading the body fails.
    int status = -1;
    HttpClient client = null;
    InputStream inputStream = null;
    ByteArrayOutputStream outputStream = null;
    InputStreamReader inputStreamReader = null;
    BufferedReader reader = null;
    try {
      client = new DefaultHttpClient();
      HttpParams paramsConn = client.getParams();
      HttpConnectionParams.setConnectionTimeout(paramsConn, 300000);
      HttpConnectionParams.setSoTimeout(paramsConn, 300000);
      HttpConnectionParams.setSocketBufferSize(paramsConn, 2048);

      HttpUriRequest request = null;
      if (usesRawBody)
      {
        request = new HttpPost(url);
        ((HttpPost)request).setEntity(new ByteArrayEntity(postBody));
      }
      else if (formParams != null)
        {
        // Form values are encoded as UTF-8 whatever the charset field holds.
        request = new HttpPost(url);
        ((HttpPost)request).setEntity(new UrlEncodedFormEntity(formParams, "UTF-8"));
      }
      else {
        request = new HttpGet(url);
      }

      request.setHeader("dm", Build.MODEL);

      HttpResponse response = client.execute(request);
      status = response.getStatusLine().getStatusCode();

      HttpEntity entity = response.getEntity();
      if ((entity == null) || (status != 200))
      {
        if (callback != null)
        {
          // Here the callback gets the real HTTP status, for example 404.
          callback.onErrorWithCode(new HttpStatusException("http status got exception"), status);
        }

        return;
      }

      if (usesRawBody)
      {
        inputStream = entity.getContent();
        // The whole body is buffered in memory, 1024 bytes at a time, before the single
        // onBytesResponse call, whose code is always 200 here.
        byte[] buffer = new byte[1024];
        outputStream = new ByteArrayOutputStream();

        int length = 0;
        while ((length = inputStream.read(buffer)) != -1)
        {
          outputStream.write(buffer, 0, length);
        }

        outputStream.flush();

        byte[] result = outputStream.toByteArray();

        if (callback != null)
        {
          callback.onBytesResponse(result, status);
        }

        // Returning inside try still runs finally, which closes the streams and shuts the client
        // down.
        return;
      }

      StringBuilder sb = new StringBuilder();

      // charset comes from HttpTask and defaults to UTF-8.
      inputStreamReader = new InputStreamReader(entity.getContent(), charset);
      reader = new BufferedReader(inputStreamReader, 8192);
      String c;
      while ((c = reader.readLine()) != null)
      {
        // readLine drops line terminators, so every line is re-ended with "\n": a body "a\r\nb"
        // becomes "a\nb\n".
        sb.append(c + "\n");
      }

      String result = sb.toString();
      if (callback != null)
        callback.onStringResponse(result, status);
    }
    catch (Exception e) {
      if (callback != null)
        callback.onErrorWithCode(e, status);
    }
    finally
    {
      // Readers are closed before the raw stream they wrap; an IOException here goes to onError
      // without a status.
      try {
        if (reader != null)
          reader.close();

        if (inputStreamReader != null)
          inputStreamReader.close();

        if (outputStream != null)
          outputStream.close();

        if (inputStream != null)
          inputStream.close();
        if (client != null)
          client.getConnectionManager().shutdown(); 
      }
      catch (IOException ie) { 
        if (callback != null)
          callback.onError(ie);
      }
    }
  }
}
