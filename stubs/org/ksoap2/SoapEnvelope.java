// Stands in for ksoap2's SoapEnvelope: the SOAP 1.1 envelope around a request body and its response.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The request body, written into the envelope by createRequestData. */
	public Object bodyOut;

	/** Only VER11 is in use, so every envelope is written as SOAP 1.1. */
	public SoapEnvelope(int version) {
	}

	/** The whole request envelope as UTF-8 XML. */
	public abstract byte[] createRequestData();

	/** Reads the response envelope. */
	public abstract void parseResponse(InputStream in) throws IOException;
}
