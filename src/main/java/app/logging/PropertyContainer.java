/*
 * Contract for looking up a string property value by name.
 */
package app.logging;

public interface PropertyContainer {
    String getProperty(String str);
}
