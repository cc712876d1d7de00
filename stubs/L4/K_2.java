// Stand-in for Tink's XChaCha20Poly1305Key proto serialization (its key parser registration).
package L4;

import app.dispatch.CaseDispatcher;

public final class K_2 {
    public static final R4.j_2 a = new R4.j_2("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new CaseDispatcher(16));
}
