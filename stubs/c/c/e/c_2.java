// Stand-in for an obfuscated library class that SplashScreen only constructs: it does nothing.
package c.c.e;

public class c_2 {
}
