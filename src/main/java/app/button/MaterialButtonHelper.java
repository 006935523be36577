/*
 * Builds and updates the layered background of a MaterialButton from the fields held here.
 * updateDrawables creates a RippleDrawable whose content is an InsetDrawable around a two-layer
 * list (surface shape, then background shape), passes shapeDrawable as its third argument, and
 * installs the ripple on the button. getMaterialShape and getRippleForeground find layers in that
 * structure by index, so setShapeAppearance, updateTint and the final stroke step of
 * updateDrawables depend on that layout. Before the first build those lookups return null, and the
 * methods that use them then do nothing.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import f9.f_2;
import f9.g_2;
import f9.j_2;
import f9.u_2;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public PorterDuff.Mode backgroundTintMode;
    public int cornerRadius;
    public int insetBottom;
    public int insetEnd;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean isDirty;
    public boolean isInitialized;
    public boolean isPressed;
    public boolean isVisible;
    public j_2 shapeAppearanceModel;
    public ColorStateList strokeColor;
    public g_2 shapeDrawable;
    /**
     * Null until updateDrawables runs; both layer lookups check it before indexing.
     */
    public RippleDrawable rippleDrawable = null;
    public boolean useThemeRippleColor = false;
    public int strokeWidth = 0;
    public ColorStateList backgroundTint = null;
    public ColorStateList rippleColor = null;
    public final MaterialButton button;

    public MaterialButtonHelper(MaterialButton materialButton, j_2 shapeAppearanceModel) {
        this.isInitialized = false;
        this.isPressed = false;
        this.isVisible = true;
        this.button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers and layer 1 when it has exactly
     * two. With one layer or none it returns null, so a two-layer ripple gives getDrawable(1).
     */
    public final u_2 getRippleForeground() {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return this.rippleDrawable.getNumberOfLayers() > 2 ? (u_2) this.rippleDrawable.getDrawable(2) : (u_2) this.rippleDrawable.getDrawable(1);
    }

    // layer 0 of the inset layer list is the surface shape, layer 1 the background shape
    public final g_2 getMaterialShape(boolean surface) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // The casts assume layer 0 is the InsetDrawable built in updateDrawables. surface=true
        // selects index 0 and false selects index 1.
        return (g_2) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
    }

    public final void setShapeAppearance(j_2 shapeAppearanceModel) {
        // The model is stored first, so a later updateDrawables builds with it even when no
        // drawables exist yet.
        this.shapeAppearanceModel = shapeAppearanceModel;
        // Each lookup runs twice, and the null checks cover the period before the first build.
        if (getMaterialShape(false) != null) {
            getMaterialShape(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShape(true) != null) {
            getMaterialShape(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleForeground() != null) {
            getRippleForeground().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateInsets(int newInsetTop, int newInsetBottom) {
        WeakHashMap weakHashMap = A2.c0_2.a;
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are kept so that padding changes only by the difference between old and
        // new.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // The rebuild runs only while isInitialized is false, and only after the new insets are
        // stored, because updateDrawables reads insetTop and insetBottom into the InsetDrawable.
        if (!this.isInitialized) {
            updateDrawables();
        }
        paddingTop = paddingTop + newInsetTop;
        paddingBottom = paddingBottom + newInsetBottom;
        // Each padding moves by its inset delta: top padding 10 with old inset 4 and new inset 6
        // becomes 10 + 6 - 4 = 12.
        materialButton.setPaddingRelative(paddingStart, paddingTop - oldInsetTop, paddingEnd, paddingBottom - oldInsetBottom);
    }

    public final void updateDrawables() {
        // Background layer: it takes backgroundTint and, when set, backgroundTintMode.
        g_2 backgroundShape = new g_2(this.shapeAppearanceModel);
        MaterialButton materialButton = this.button;
        backgroundShape.h(materialButton.getContext());
        s2.a_2.h(backgroundShape, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            s2.a_2.i(backgroundShape, mode);
        }
        // cornerRadius, not strokeWidth, is the value written into the state field j, both here
        // and for the surface layer below.
        float backgroundStrokeWidth = this.cornerRadius;
        ColorStateList backgroundStrokeColor = this.strokeColor;
        backgroundShape.a.j = backgroundStrokeWidth;
        backgroundShape.invalidateSelf();
        f_2 backgroundState = backgroundShape.a;
        // The comparison is by reference, so onStateChange runs whenever a different
        // ColorStateList object is assigned, even one with equal colors.
        if (backgroundState.d != backgroundStrokeColor) {
            backgroundState.d = backgroundStrokeColor;
            backgroundShape.onStateChange(backgroundShape.getState());
        }
        g_2 surfaceShape = new g_2(this.shapeAppearanceModel);
        // The surface layer is tinted 0. Its color comes from x8.e_2.l on the button only when
        // useThemeRippleColor is set, and is 0 otherwise.
        surfaceShape.setTint(0);
        float surfaceStrokeWidth = this.cornerRadius;
        int surfaceStrokeColor = this.useThemeRippleColor ? x8.e_2.l(materialButton, 2130968882) : 0;
        surfaceShape.a.j = surfaceStrokeWidth;
        surfaceShape.invalidateSelf();
        ColorStateList surfaceStrokeColors = ColorStateList.valueOf(surfaceStrokeColor);
        f_2 surfaceState = surfaceShape.a;
        if (surfaceState.d != surfaceStrokeColors) {
            surfaceState.d = surfaceStrokeColors;
            surfaceShape.onStateChange(surfaceShape.getState());
        }
        // shapeDrawable gets its own shape from the same model, tinted -1, and becomes the third
        // RippleDrawable argument.
        s2.a_2.g(this.shapeDrawable = new g_2(this.shapeAppearanceModel), -1);
        // The layer order, surface then background, matches the indices getMaterialShape uses. The
        // InsetDrawable keeps the inset values read at this moment.
        this.rippleDrawable = new RippleDrawable(d9.a_2.a(this.rippleColor), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{surfaceShape, backgroundShape}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.shapeDrawable);
        materialButton.setInternalBackground(this.rippleDrawable);
        // This runs after setInternalBackground so that getMaterialShape finds the new ripple. It
        // returns the background layer, which receives strokeWidth through i and the button's
        // current drawable state.
        g_2 materialShape = getMaterialShape(false);
        if (materialShape != null) {
            materialShape.i(this.strokeWidth);
            materialShape.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Repeats the state updates from updateDrawables on the existing layers without creating
     * drawables, so changes to cornerRadius, strokeColor or useThemeRippleColor apply in place.
     */
    public final void updateTint() {
        g_2 materialShape = getMaterialShape(false);
        g_2 materialShape2 = getMaterialShape(true);
        if (materialShape != null) {
            float backgroundStrokeWidth = this.cornerRadius;
            ColorStateList backgroundStrokeColor = this.strokeColor;
            materialShape.a.j = backgroundStrokeWidth;
            materialShape.invalidateSelf();
            f_2 backgroundState = materialShape.a;
            if (backgroundState.d != backgroundStrokeColor) {
                backgroundState.d = backgroundStrokeColor;
                materialShape.onStateChange(materialShape.getState());
            }
            // The surface layer is updated only when the background layer exists.
            if (materialShape2 != null) {
                float surfaceStrokeWidth = this.cornerRadius;
                int surfaceStrokeColor = this.useThemeRippleColor ? x8.e_2.l(this.button, 2130968882) : 0;
                materialShape2.a.j = surfaceStrokeWidth;
                materialShape2.invalidateSelf();
                ColorStateList surfaceStrokeColors = ColorStateList.valueOf(surfaceStrokeColor);
                f_2 surfaceState = materialShape2.a;
                if (surfaceState.d != surfaceStrokeColors) {
                    surfaceState.d = surfaceStrokeColors;
                    materialShape2.onStateChange(materialShape2.getState());
                }
            }
        }
    }
}
