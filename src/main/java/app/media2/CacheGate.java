/*
 * Contract for two checks: whether disk usage is acceptable and whether a given size counts as
 * oversized.
 */
package app.media2;

import R5.e_2;

public interface CacheGate {
    boolean isDiskUsageOk();

    boolean isOversized(e_2 windowSize);
}
