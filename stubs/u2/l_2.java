// Stand-in for a merged library lambda class; kind 25 is the sqflite queue's owner delegate (v = owner).
package u2;

public final class l_2 {
    public final Object u;
    public final Object v;
    public final int kind;

    public l_2(Object u, Object v, int kind) {
        this.u = u;
        this.v = v;
        this.kind = kind;
    }
}
