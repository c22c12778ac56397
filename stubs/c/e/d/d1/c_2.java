// Stand-in for the ironSource error (obfuscated).
package c.e.d.d1;

public class c_2 {
}
