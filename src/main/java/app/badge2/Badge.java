/*
 * Wraps one int drawable value in an immutable value object whose equality, hash and text form all
 * come from that int. Each instance method delegates to a static helper that takes the raw int, so
 * the same logic also works on an unwrapped value. For example, Badge.of(5) equals Badge.of(5),
 * and both hash to Integer.hashCode(5), which is 5.
 */
package app.badge2;

public final class Badge {
    public final int drawable;

    public Badge(int drawable) {
        this.drawable = drawable;
    }

    public static final Badge of(int drawable) {
        return new Badge(drawable);
    }

    public static int unwrapDrawable(int drawable) {
        return drawable;
    }

    public static boolean equalsDrawable(int drawable, Object other) {
        // instanceof is false for null, so a null or non-Badge argument returns false before the
        // cast is reached.
        if (!(other instanceof Badge)) return false;
        return drawable == ((Badge) other).getDrawable();
    }

    public static int hashDrawable(int drawable) {
        return Integer.hashCode(drawable);
    }

    public static String toStringDrawable(int drawable) {
        return "Badge(drawable=" + drawable + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equalsDrawable(drawable, other);
    }

    public final int getDrawable() {
        return drawable;
    }

    @Override
    public int hashCode() {
        return hashDrawable(drawable);
    }

    @Override
    public String toString() {
        return toStringDrawable(drawable);
    }
}
