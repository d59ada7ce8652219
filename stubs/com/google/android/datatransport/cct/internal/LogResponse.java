package com.google.android.datatransport.cct.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the server's answer to a batch: how long to wait before the next request, in ms. */
public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /** Reads the server's JSON answer. */
    public static LogResponse fromJson(BufferedReader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) body.append(line);
        try {
            // A missing nextRequestWaitMillis field gives 0 here, unlike DataTransport's
            // LogResponse, which throws an IOException for it.
            return new LogResponse(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException("Malformed response", e);
        }
    }
}
