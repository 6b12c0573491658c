// Stand-in for Firebase's ComponentContainer (firebase-components, not served): hands a factory what it
// depends on.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> anInterface);
}
