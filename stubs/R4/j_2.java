// Stand-in for Tink's KeyParser registration: a type URL and the function that parses it.
package R4;

public final class j_2 {
    public final String typeUrl;
    public final b_2 parser;

    public j_2(String typeUrl, b_2 parser) {
        this.typeUrl = typeUrl;
        this.parser = parser;
    }
}
