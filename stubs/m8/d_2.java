package m8;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for Firebase's JSON encoder that MultiCallback names (not served here): writes a batch of events as JSON. */
public final class d_2 implements k8.a_2 {
    @Override
    public void a(Object value, Writer writer) throws IOException {
        w3.o_2 batch = (w3.o_2) value;
        try {
            JSONArray events = new JSONArray();
            for (x3.p_2 event : batch.events) {
                events.put(new JSONObject().put("name", event.name).put("eventTimeMs", event.timeMillis));
            }
            writer.write(new JSONObject().put("logRequest", events).toString());
        } catch (JSONException e) {
            throw new k8.c_2("Could not encode the batch", e);
        }
        writer.flush();
    }
}
