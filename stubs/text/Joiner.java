// Stand-in for Guava's Joiner.
package text;

public final class Joiner {
    private final String separator;

    public Joiner(String separator) {
        this.separator = separator;
    }

    public String join(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        String before = "";
        for (Object part : parts) {
            // A null part prints as "null"; Guava's Joiner throws.
            builder.append(before).append(part);
            before = separator;
        }
        return builder.toString();
    }
}
