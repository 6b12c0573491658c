// Stand-in for Firebase's Dependency (firebase-components, not served): an interface a component needs.
package com.google.firebase.components;

public final class Dependency {
    final Class<?> anInterface;
    // type 1: required; injection 0: direct
    final int type;
    final int injection;

    private Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, 1, 0);
    }
}
