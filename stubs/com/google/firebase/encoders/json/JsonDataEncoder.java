package com.google.firebase.encoders.json;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for Firebase's JSON encoder that MultiCallback names (not served here): writes a batch of events as JSON. */
public final class JsonDataEncoder implements DataEncoder {
    @Override
    public void encode(Object value, Writer writer) throws IOException {
        // This stub takes only a BatchedLogRequest and throws a ClassCastException on anything
        // else, while the library's JSON encoders handle any registered type.
        BatchedLogRequest batch = (BatchedLogRequest) value;
        try {
            JSONArray events = new JSONArray();
            for (EventInternal event : batch.events) {
                events.put(new JSONObject().put("name", event.name).put("eventTimeMs", event.timeMillis));
            }
            writer.write(new JSONObject().put("logRequest", events).toString());
        } catch (JSONException e) {
            throw new EncodingException("Could not encode the batch", e);
        }
        writer.flush();
    }
}
