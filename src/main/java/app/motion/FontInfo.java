/*
 * Value holder for an initial font size. Equality uses only initialSize, while the hash and text
 * also fold in the fixed values 12, 70 and 1.
 */
package app.motion;


public final class FontInfo {

    public final int initialSize;

    public FontInfo(int initialSize) {
        this.initialSize = initialSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontInfo)) {
            return false;
        }
        FontInfo fontInfo = (FontInfo) obj;
        return this.initialSize == fontInfo.initialSize;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so initialSize 16 gives ((16*31+12)*31+70)*31+1
        // = 490359.
        return Integer.hashCode(1) + (70 + (12 + Integer.hashCode(this.initialSize) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "FontInfo(initialFontSizeSp=" + this.initialSize + ", minFontSp=12, maxFontSp=70, fontStepSp=1)";
    }
}
