// Stand-in for the obfuscated HTTP library's response listeners, handed on to Volley's.
package c.a.a;

public class p {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u error);
    }
}
