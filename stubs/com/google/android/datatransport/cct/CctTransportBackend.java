package com.google.android.datatransport.cct;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the HTTP transport: its read timeout in ms and the encoder of its request bodies. */
public final class CctTransportBackend {
    public final int readTimeout;
    public final DataEncoder dataEncoder;

    public CctTransportBackend(int readTimeoutMillis, DataEncoder encoder) {
        readTimeout = readTimeoutMillis;
        dataEncoder = encoder;
    }

    /** A request: the address, the batch, and the API key or null. */
    public static final class HttpRequest {
        public final URL url;
        public final BatchedLogRequest requestBody;
        public final String apiKey;

        public HttpRequest(URL url, BatchedLogRequest batch, String apiKey) {
            this.url = url;
            requestBody = batch;
            this.apiKey = apiKey;
        }
    }

    /** A response: the status code, where it redirects, and when to send next, in ms. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirect, long nextRequestMillis) {
            this.code = code;
            redirectUrl = redirect;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
