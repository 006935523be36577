/*
 * Holds a shared default Q5.c_2 and decides cacheability from the ordinal of a request's y field.
 */
package app.media2;

import w.o_2;

public abstract class CachePolicy {
    public static final Q5.c_2 defaultLoader = new Q5.c_2();

    public static final boolean isCacheable(Q5.i_2 imageRequest) {
        // Ordinal 0 gives false, 1 gives true, and 2 gives true only when w_3.a is null and u is
        // an R5.c_2; any other ordinal throws.
        int l = o_2.l(imageRequest.y);
        if (l != 0) {
            if (l != 1) {
                if (l == 2) {
                    if (imageRequest.w_3.a != null || !(imageRequest.u instanceof R5.c_2)) {
                        return false;
                    }
                    return true;
                }
                throw new B1.f_2();
            }
            return true;
        }
        return false;
    }
}
