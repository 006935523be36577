/*
 * Wraps one public LinkedHashMap that callers read and change directly; the constructor always
 * starts it empty, whatever integer it is given.
 */
package app.invalidation;

import java.util.LinkedHashMap;

public final class CacheMap {
    public final LinkedHashMap map;

    public CacheMap(int i) {
        switch (i) {
            case 1:
                this.map = new LinkedHashMap();
                return;
            default:
                this.map = new LinkedHashMap();
                return;
        }
    }
}
