// Stand-in for the obfuscated HTTP library's queue factory: a Volley request queue.
package c.a.a.w;

import android.content.Context;
import c.a.a.o;
import com.android.volley.toolbox.Volley;

public class n {
    public static o a(Context context) {
        return new o(Volley.newRequestQueue(context));
    }
}
