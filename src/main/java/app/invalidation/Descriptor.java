/*
 * Immutable name-and-flag pair whose toString output depends on which constructor built it.
 */
package app.invalidation;

public final class Descriptor {
    public final int variant;
    public final boolean flag;
    public final String name;

    /**
     * Sets variant 1, so toString gives "{name}flag"; for example, name "users" with flag true
     * prints "{users}true".
     */
    public Descriptor(String str, boolean z) {
        this.variant = 1;
        this.name = str;
        this.flag = z;
    }

    public boolean isFlag() {
        return this.flag;
    }

    @Override
    public final String toString() {
        switch (this.variant) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append('{');
                sb.append(this.name);
                sb.append('}');
                sb.append(this.flag);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sets variant 0, so toString falls back to Object's default class-and-hash string.
     */
    public Descriptor(boolean z, String str) {
        this.variant = 0;
        this.flag = z;
        this.name = str;
    }
}
