// Stand-in for the ironSource banner size (obfuscated); e is the standard banner.
package c.e.d;

public class v {
    public static final v e = new v();
}
