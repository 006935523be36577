/*
 * An abstract class with no members, usable only as a base type.
 */
package app.video.events;

public abstract class
SharedPrefsStore {
}
