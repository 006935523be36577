/*
 * Type with no members of its own; ScopedProvider.of accepts it and wraps it for single creation.
 */
package app.injection;

import Ab.a_2;

public interface ScopedFactory extends a_2 {
}
