package com.lanviza.screenshot;

import java.util.Map;

import com.lanviza.library.http.AsyncHttpResponseHandler;

/**
 * A screenshot upload kept for resending: its headers, image bytes, callback and, once encrypted,
 * the encrypted bytes.
 */
public class Payload {

    public final Map<String, String> headers;
    public final byte[] data;
    public final AsyncHttpResponseHandler callback;
    public byte[] encryptedData;

    public Payload(Map<String, String> headers, byte[] data, AsyncHttpResponseHandler callback) {
        this.headers = headers;
        this.data = data;
        this.callback = callback;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }
}
