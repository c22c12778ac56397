// Stand-in for the ironSource banner listener (obfuscated): a load failed, b loaded, c clicked.
package c.e.d.g1;

import c.e.d.d1.c_2;

public interface a_2 {
    void a(c_2 error);

    void b();

    void c();
}
