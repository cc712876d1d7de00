// Stand-in for the Kotlin collections helper listOf(vararg).
package X4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class m_2 {
    public static List t(Object[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
