// Stand-in for Firebase's Qualified (a component type key).
package e5;

public final class s_2 {
    public final Class<?> type;

    private s_2(Class<?> type) {
        this.type = type;
    }

    public static s_2 a(Class<?> type) {
        return new s_2(type);
    }

    /**
     * Equal by type alone, while Firebase's Qualified also compares its qualifier annotation.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof s_2 && ((s_2) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
