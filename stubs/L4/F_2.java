// Stand-in for Tink's ChaCha20Poly1305Key proto serialization (its key parser registration).
package L4;

import app.dispatch.CaseDispatcher;

public final class F_2 {
    public static final R4.j_2 a = new R4.j_2("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", new CaseDispatcher(12));
}
