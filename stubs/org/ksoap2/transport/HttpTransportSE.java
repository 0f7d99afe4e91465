// Stands in for ksoap2's HttpTransportSE: posts a SOAP envelope to a URL and reads the answer.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

	/** Set by callers; this transport keeps no request or response dumps. */
	public boolean debug;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Posts the envelope with the SOAPAction header; a fault comes back with HTTP 500 and is read too.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope.createRequestData();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			try {
				envelope.parseResponse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
