package w3;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): reads the server's JSON answer. */
public final class s_2 {
    public static m_2 a(BufferedReader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) body.append(line);
        try {
            return new m_2(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException("Malformed response", e);
        }
    }
}
