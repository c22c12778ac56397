// Stand-in for the obfuscated HTTP library's error: it wraps Volley's.
package c.a.a;

import com.android.volley.VolleyError;

public class u extends VolleyError {
    public u(VolleyError cause) {
        super(cause);
    }
}
