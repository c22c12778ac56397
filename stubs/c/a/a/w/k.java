// Stand-in for the obfuscated HTTP library's JSON object request: Volley's JsonObjectRequest.
package c.a.a.w;

import c.a.a.p;
import c.a.a.u;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

public class k extends JsonObjectRequest {
    public k(int method, String url, JSONObject body, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, body, listener::a, error -> errorListener.a(new u(error)));
    }
}
