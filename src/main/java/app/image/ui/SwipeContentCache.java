/*
 * Holds one static U0.b_2 built once at class load from an integer, AnimatedCountContent.instance
 * and false.
 */
package app.image.ui;

public abstract class SwipeContentCache {

    public static final U0.b_2 content = new U0.b_2(578884733, AnimatedCountContent.instance, false);
}
