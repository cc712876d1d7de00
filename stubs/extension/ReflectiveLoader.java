// Stand-in for Media3's DefaultExtractorsFactory.ExtensionLoader: finds an extension's constructor by name.
package extension;

import java.lang.reflect.Constructor;

public class ReflectiveLoader {
    private final String className;
    private final Class<?>[] parameterTypes;

    public ReflectiveLoader(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    /**
     * Unlike Media3's loader, this looks the constructor up anew on each call and throws when the
     * class is absent rather than returning null.
     */
    public Constructor<?> loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
