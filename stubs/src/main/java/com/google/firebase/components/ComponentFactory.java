// Stand-in for Firebase's ComponentFactory (firebase-components, not served): makes a component's value.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
