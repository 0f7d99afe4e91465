/*
 * Base for the app's server calls. A subclass builds a parameter map with newParams and runs
 * httpPost, httpGet or the SOAP WebService call. Outcomes go through handler, whose callback
 * forwards MSG_OK and MSG_ERR messages to networkListener on the thread whose looper built the
 * handler. httpPost turns any failure into an MSG_ERR message and returns null, httpGet throws on
 * transport errors but posts MSG_ERR for a non-200 status, and WebService only throws or returns.
 * After cancel, the next delivered message clears networkListener and no further callbacks run.
 */
package com.melretra.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melretra.app.net.Helper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import junit.framework.Assert;

import net.duohuo.dhroid.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 调用服务器类的基类
 * 
 * 主要定义了网络返回的接口，网路返回的方法成功
 * 
 */
public abstract class BaseNetwork {

  /**
   * Null when the no-argument constructor is used; then the availability check is skipped and
   * httpPost and httpGet post no failure messages.
   */
  protected NetworkListener networkListener;
  protected BaseActivity context;
  /**
   * Set by cancel and never reset; read only inside the handler callback.
   */
  protected boolean canceled;

  @SuppressWarnings("unused")
  protected final int MSG_OK = 0, MSG_ERR = 1;
  /**
   * Built during construction, so the constructing thread must have a Looper, such as the main
   * thread. Callbacks run there, not on the thread that performs the request.
   */
  protected Handler handler = new Handler(new Handler.Callback() {
    public boolean handleMessage(Message msg) {
      // A cancelled request drops its listener on the first message that arrives, so neither this
      // message nor any later one reaches the caller.
      if (canceled) {
        networkListener = null;
      } else {
        switch (msg.what) {
          case MSG_OK:
            if (networkListener != null) {
              networkListener.onNetworkSuccess((NetworkResult) msg.obj);
            }
            break;
          case MSG_ERR:
            if (networkListener != null) {
              networkListener.onNetworkFail((NetworkError) msg.obj);
            }
            break;
          default:
            break;
        }
      }
      // Returning false lets Handler.handleMessage run as well after this callback.
      return false;
    }
  });

  public BaseNetwork(NetworkListener networkListener, BaseActivity context) {
    // junit Assert throws AssertionFailedError on a null argument, so a bad call fails here rather
    // than at the first request.
    Assert.assertNotNull(context);
    Assert.assertNotNull(networkListener);
    this.context = context;
    this.networkListener = networkListener;
  }

  public BaseNetwork(BaseActivity context) {
    Assert.assertNotNull(context);
    // The activity must implement NetworkListener, since it serves as both the context and the
    // receiver of results.
    Assert.assertTrue(context instanceof NetworkListener);
    this.context = context;
    this.networkListener = (NetworkListener) context;
  }

  public BaseNetwork() {

  }



  /**
   * 网络请求方式Post
   * 
   * @param params
   *          请求参数
   * @param requestFlag
   *          请求标志
   * @param requestUrl
   *          请求链接
   * @return 网络返回结果
   */
  @SuppressWarnings("deprecation")
  protected JsonObject httpPost(HashMap<String, Object> params, String requestUrl, int requestFlag)
  
  throws Exception {
    // When offline with a listener set, this throws before any request, using the network_isclosed
    // string as the message. The throw sits before the try block, so it reaches the caller instead
    // of becoming an MSG_ERR message.
    if (networkListener != null && !Helper.isNetworkAvailable(context)) {
      throw new Exception(context.getString(R.string.network_isclosed));
    }
    // A null or empty URL returns null without posting any message.
    if (requestUrl == null || requestUrl.equals("")) {
      return null;
    }
    try {
      DefaultHttpClient httpClient = (DefaultHttpClient) CustomHttpClient.getHttpClient();
      HttpPost urlConnection = new HttpPost(requestUrl);
      // 发送消息到日志
      StringBuffer strBufBody = new StringBuffer();

      // Parameters go out as a multipart body. Null values are skipped entirely, including in the
      // logged body text.
      if (params != null && !params.isEmpty()) {
        Set<String> params_set = params.keySet();
        MultipartEntity entity = new MultipartEntity();
        for (String key : params_set) {
          Object val = params.get(key);
          if (val != null) {
            // Files are attached only for .png, .jpg and .mp3 extensions, compared in lower case,
            // so a file with any other extension is logged but not sent. For example, photo.JPG
            // yields .jpg and is attached as images/jpg.
            if (val instanceof File) {
              String sFileName = val.toString();
              int nFindFileIndex = sFileName.lastIndexOf(".");
              String sExt = nFindFileIndex < 0 ? ""
                  : sFileName.substring(nFindFileIndex, sFileName.length()).toLowerCase();
              if (sExt.equals(".png")) {
                entity.addPart(key, new FileBody((File) val, "images/png"));
              }
              if (sExt.equals(".jpg")) {
                entity.addPart(key, new FileBody((File) val, "images/jpg"));
              }
              if (sExt.equals(".mp3")) {
                entity.addPart(key, new FileBody((File) val, "radio/wav"));
              }

              System.out.println(key + "(file)" + ":" + val);
            } else {
              entity.addPart(key,
                  new StringBody(val.toString(), Charset.forName("utf8")));
            }
            // Builds key=value; text used only for the log line, e.g. {name=Tom;age=3;}.
            String strBody = String.format("%s=%s;", key, val.toString());
            strBufBody.append(strBody);
          }
        }

        urlConnection.setEntity(entity);
      }
      // 发送消息到日志
      String strLogInfo = String.format("%s,body={%s}", requestUrl, strBufBody.toString());
      Log.e("httpppostlog", "httpppost data send => " + strLogInfo);

      HttpResponse postResponse = httpClient.execute(urlConnection);
      int responseCode = postResponse.getStatusLine().getStatusCode();

      // Only status 200 counts as success. The body must parse as a JSON object; otherwise the
      // parse error is caught below and reported as MSG_ERR.
      if (responseCode == 200) {
        String strResponse = EntityUtils.toString(postResponse.getEntity(), "UTF-8");
        JsonParser jp = new JsonParser();
        JsonObject result = jp.parse(strResponse).getAsJsonObject();
        Log.e("httppostlog", "httppost data recv => " + result.toString());
        return result;
      } else if (networkListener != null) {
        strLogInfo = "Fail for code " + responseCode;
        // 捕获返回错误
        NetworkError postfailEntry =
            new NetworkError(requestFlag, 0, strLogInfo);
        handler.sendMessage(handler.obtainMessage(MSG_ERR, postfailEntry));
        Log.e("httppostlog", "httppost data recv => " + strLogInfo);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (networkListener != null) {
        // The text is the exception class name, a comma, then its message, e.g.
        // java.net.SocketTimeoutException,null when the message is null.
        String errorMsg = e.getClass().getName() + "," + e.getMessage();
        NetworkError error =
            new NetworkError(requestFlag, 0, errorMsg);
        handler.sendMessage(handler.obtainMessage(MSG_ERR, error));
      }
    }
    // Reached after any non-200 status or caught exception. The caller sees null and learns the
    // reason only through the listener.
    return null;
  }
  private String getMIMEType(File f) {
    String type = "*/*";
    String fName = f.getName();
    /* 取得扩展名 */
    int dotIndex = fName.lastIndexOf(".");
    if (dotIndex < 0) {
        return type;
    }
    /* 获取文件的后缀名 */
    String end = fName.substring(dotIndex, fName.length()).toLowerCase();
    type = end;

    return type;
  }
  
  /**
   * Get服务器返回的数据
   * 
   * @param requestUrl
   *          请求URL
   * @param requestFlag
   *          消息标志
   * @return 网络返回的结果
   */
  protected JsonObject httpGet(HashMap<String, Object> params, String requestUrl, int requestFlag)
      throws Exception {
    if (networkListener != null && !Helper.isNetworkAvailable(context)) {
      throw new Exception(context.getString(R.string.network_isclosed));
    }
    if (requestUrl == null || requestUrl.equals("")) {
      return null;
    }

    DefaultHttpClient httpClient = (DefaultHttpClient) CustomHttpClient.getHttpClient();
    HttpGet httpGet;
    httpGet = new HttpGet();

    if (params != null && !params.isEmpty()) {
      Set<String> params_set = params.keySet();
      ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
      for (String key : params_set) {
        Object val = params.get(key);
        if (val != null) {
          nameValuePairs.add(new BasicNameValuePair(key, val.toString()));
        }
      }

      // Null values are dropped and the rest are URL-encoded in UTF-8, then joined after an &. For
      // example, url?x=1 with {a=1} becomes url?x=1&a=1.
      String str = URLEncodedUtils.format(nameValuePairs, "utf-8");
      requestUrl = requestUrl + "&" + str;
    }
    // URI.create throws IllegalArgumentException for a malformed URL. Like failures in execute,
    // this is not caught here and reaches the caller.
    httpGet.setURI(URI.create(requestUrl));
    // 发送消息到日志
    Log.e("httpgetlog", "httpget data send => " + requestUrl);
    HttpResponse getResponse = httpClient.execute(httpGet);
    int responseCode = getResponse.getStatusLine().getStatusCode();

    if (responseCode == 200) {
      // 转化为json
      Assert.assertNotNull(getResponse.getEntity());
      String strResponse = EntityUtils.toString(getResponse.getEntity(), "UTF-8");
      // 替换空null为空
      strResponse = strResponse.replaceAll("(?<=[:\\[,])\\s*null(?=\\s*[,}\\]])", "\"\"");
      JsonParser jp = new JsonParser();
      JsonObject result = jp.parse(strResponse).getAsJsonObject();
      Log.e("httpgetlog", "httpget data recv => " + result.toString());
      return result;
    } else if (networkListener != null) {
      String strLogInfo = "Fail for code " + responseCode;
      NetworkError error = new NetworkError(requestFlag, 0, strLogInfo);
      handler.sendMessage(handler.obtainMessage(MSG_ERR, error));
      Log.e("httpgetlog", "httpget data recv => " + strLogInfo);
    }

    // Reached only after a non-200 status.
    return null;
  }

  protected JsonObject WebService(HashMap<String, Object> params, String requestUrl,
      int requestFlag, String methodName) throws Exception {
    if (networkListener != null && !Helper.isNetworkAvailable(context)) {
      throw new Exception(context.getString(R.string.network_isclosed));
    }

    if (requestUrl == null || requestUrl.equals("")) {
      return null;
    }

    // requestUrl serves as both the SOAP namespace and the endpoint, and requestUrl + methodName
    // becomes the SOAPAction. Each non-null value is sent as a string.
    SoapObject rpc = new SoapObject(requestUrl, methodName);

    if (params != null && !params.isEmpty()) {
      Set<String> params_set = params.keySet();
      for (String key : params_set) {
        Object val = params.get(key);
        if (val != null) {
          rpc.addProperty(key, val.toString());
        }
      }
    }

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

    envelope.bodyOut = rpc;
    // Registering MarshalBase64 lets byte arrays be serialized as base64 in the envelope.
    new MarshalBase64().register(envelope);
    HttpTransportSE httpTransportSE = new HttpTransportSE(requestUrl);
    httpTransportSE.debug = true;
    httpTransportSE.call(requestUrl + methodName, envelope);

    JsonObject result = null;
    // The response text must parse as a JSON object. A null response returns null with no listener
    // message.
    if (envelope.getResponse() != null) {
      JsonParser jp = new JsonParser();
      result = jp.parse(envelope.getResponse().toString()).getAsJsonObject();
    }

    return result;
  }

  protected static String retrieveInputStream(HttpEntity httpEntity) {
    // Content length is -1 when unknown, which gives a 10000-char buffer. A 500-byte body gives a
    // 500-char buffer read up to 500 chars at a time. Read errors return whatever has arrived so
    // far.
    int length = (int) httpEntity.getContentLength();// 获取数据的长度，没有则使用默认长度
    if (length < 0)
      length = 10000;
    StringBuffer stringBuffer = new StringBuffer(length);
    InputStreamReader inputStreamReader = null;
    try {
      inputStreamReader = new InputStreamReader(httpEntity.getContent(),
          "UTF-8");
      char buffer[] = new char[length];
      int count;
      while ((count = inputStreamReader.read(buffer, 0, buffer.length)) > 0) {
        stringBuffer.append(buffer, 0, count);
      }
    } catch (IllegalStateException e) {
    } catch (IOException e) {
      // 忽视掉网络访问IOException异常
    } finally {
      if (inputStreamReader != null) {
        try {
          inputStreamReader.close();
        } catch (IOException e) {
        }
      }
    }

    return stringBuffer.toString();

  }

  /**
   * Posts an MSG_OK message carrying a NetworkError with error SUCCESS (0) and the given args. The
   * handler passes it to onNetworkSuccess as a NetworkResult.
   */
  protected void sendSuccessMessage(int flag, Object... args) {
    NetworkError msg = new NetworkError(flag, NetworkResult.SUCCESS, args);
    handler.sendMessage(handler.obtainMessage(MSG_OK, msg));
  }

  protected void sendFailMessage(int requestFlag, int errorFlag, String params) {
    NetworkError error = new NetworkError(requestFlag, errorFlag, params);
    handler.sendMessage(handler.obtainMessage(MSG_ERR, error));
  }

  /**
   * args carries only the exception message, which may be null.
   */
  protected void sendFailMessage(int requestFlag, int errorFlag, Exception e) {
    e.printStackTrace();
    NetworkError error = new NetworkError(requestFlag, errorFlag, e.getMessage());
    handler.sendMessage(handler.obtainMessage(MSG_ERR, error));
  }

  // 网络数据回调
  public interface NetworkListener {
    public void onNetworkSuccess(NetworkResult msg);

    public void onNetworkFail(NetworkError msg);
  }

  /**
   * NetworkResult and NetworkError are inner classes, so each instance needs an enclosing
   * BaseNetwork, e.g. network.new NetworkResult(...) from outside.
   */
  public class NetworkResult {

    public final static int SUCCESS = 0;

    public int requestCode;
    public Object[] args;

    public NetworkResult(int requestCode, Object... args) {
      this.requestCode = requestCode;
      this.args = args;
    }

    public NetworkResult() {
    }

  }

  // 网络数据回调错误说明
  public class NetworkError extends NetworkResult {
    public final static short LACK_INFO = -1;
    public final static short SERVICE_DOWN = -9;
    public final static short SYSTEM_ERROR = -2;

    public final static short USER_NOT_EXISTS = 1;
    public final static short SIGN_INCORRECT = 2;
    public final static short CLIENT_REJECTED = 3;
    public final static short HANDLE_FAIL = 9;

    public final static short EMPTY_RESULT = 1000;
    public final static short NETWORK_UNAVAILABLE = 1001;
    public int error;

    /**
     * requestCode carries the requestFlag passed to the request method. error stays 0 for the
     * failures that httpPost and httpGet report.
     */
    public NetworkError(int requestCode, int error, Object... args) {
      super();
      this.requestCode = requestCode;
      this.error = error;
      this.args = args;
    }

    public NetworkError() {
    }

  }

  public HashMap<String, Object> newParams(int count) {
    // count + 2 is only the initial capacity; the map still grows if more entries are added.
    HashMap<String, Object> params = new HashMap<String, Object>(count + 2);
    return params;
  }

  /** cancel request */
  public void cancel() {
    // The flag only moves one way. A request already in flight still runs to completion, and only
    // the delivery of its result is suppressed.
    if (!canceled) {
      canceled = true;
    }
  }
}
