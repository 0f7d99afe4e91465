// Stands in for ksoap2's MarshalBase64: byte[] properties are written as base64 text.
package org.ksoap2.serialization;

import android.util.Base64;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope cm) {
		cm.base64 = this;
	}

	String write(byte[] value) {
		return Base64.encodeToString(value, Base64.NO_WRAP);
	}
}
