/*
 * Holds one static U0.b_2 built once at class load from an integer, VideoSavedContent.instance and
 * false.
 */
package app.image.ui;

public abstract class SwipeBackgroundCache {

    public static final U0.b_2 background = new U0.b_2(-1970297157, VideoSavedContent.instance, false);
}
