// Stand-in for Firebase's Component (firebase-components, not served): the interface a component provides,
// its kind (0 a single value, 1 one of a set), what it needs and the factory that makes it.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

public final class Component<T> {
    final Class<T> providedInterface;
    final Set<Dependency> dependencies;
    final int type;
    final ComponentFactory<T> factory;

    Component(Builder<T> builder) {
        this.providedInterface = builder.providedInterface;
        this.dependencies = builder.dependencies;
        this.type = builder.type;
        this.factory = builder.factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static class Builder<T> {
        final Class<T> providedInterface;
        final Set<Dependency> dependencies = new HashSet<>();
        ComponentFactory<T> factory;
        public int type;

        Builder(Class<T> anInterface) {
            this.providedInterface = anInterface;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> value) {
            this.factory = value;
            return this;
        }

        public Component<T> build() {
            return new Component<>(this);
        }
    }
}
