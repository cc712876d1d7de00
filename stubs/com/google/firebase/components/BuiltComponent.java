// Stand-in for the Firebase components the registrars build (named, and kept with their container).
package com.google.firebase.components;

public final class BuiltComponent {
    public final String name;
    public final q5.c_2 container;

    public BuiltComponent(String name, q5.c_2 container) {
        this.name = name;
        this.container = container;
    }

    @Override
    public String toString() {
        return name;
    }
}
