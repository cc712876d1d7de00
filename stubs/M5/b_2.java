// Stand-in for Firebase's DefaultUserAgentPublisher (library versions from the container and the global registrar).
package M5;

import java.util.Set;

public class b_2 {
    public final Set components;
    public final c_2 registrar;

    public b_2(Set components, c_2 registrar) {
        this.components = components;
        this.registrar = registrar;
    }
}
