/*
 * Holds two shared b_2 values built from the small and large edit icon constants in
 * EditIconComposable.
 */
package app.motion;

import U0.b_2;

public abstract class AnimationSpecs {
    public static final b_2 editIconSmall = new b_2(532393462, EditIconComposable.EDIT_ICON_SMALL, false);
    public static final b_2 editIconLarge = new b_2(977162207, EditIconComposable.EDIT_ICON_LARGE, false);
}
