// Stand-in for Firebase's LibraryVersionComponent (firebase-common, not served): reads a library's version
// from a value such as the Context.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
