/*
 * Holds one DefaultHttpClient for the whole process, built on the first getHttpClient call with 15
 * s connect and 30 s read timeouts and a pooled connection manager that all callers share. Every
 * call, the first and each later one, also re-reads the JVM proxy properties and then sets or
 * clears the client's default proxy, so a changed proxy takes effect on the next call.
 */
package com.melretra.app;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 全局共用的 HttpClient（线程安全，各个请求线程共用一个连接池）
 */
@SuppressWarnings("deprecation")
public class CustomHttpClient {

  /** 连接超时 */
  private static final int CONNECT_TIMEOUT = 15 * 1000;
  /** 读取超时 */
  private static final int SO_TIMEOUT = 30 * 1000;

  private static DefaultHttpClient httpClient;

  private CustomHttpClient() {
  }

  /**
   * The app only uses http URLs, so only the "http" scheme is registered. The JVM's
   * http.proxyHost/http.proxyPort are read at every call and, when set, become the default proxy.
   */
  public static synchronized HttpClient getHttpClient() {
    // Only the first call builds the client; because the method is synchronized on the class, two
    // threads cannot each build one.
    if (httpClient == null) {
      HttpParams params = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
      HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
      SchemeRegistry registry = new SchemeRegistry();
      registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
      PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
      // Allows up to 20 pooled connections in all and up to 10 to any one host and port.
      manager.setMaxTotal(20);
      manager.setDefaultMaxPerRoute(10);
      httpClient = new DefaultHttpClient(manager, params);
    }
    String proxyHost = System.getProperty("http.proxyHost");
    if (proxyHost != null && proxyHost.length() > 0) {
      // A missing http.proxyPort falls back to 80; a value that is not a number throws
      // NumberFormatException to the caller.
      int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
      httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
          new HttpHost(proxyHost, proxyPort));
    } else {
      httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }
    return httpClient;
  }
}
