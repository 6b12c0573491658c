// Stand-in for Firebase's LibraryVersion (firebase-common, not served): a library's name and version.
package com.google.firebase.platforminfo;

public final class LibraryVersion {
    final String libraryName;
    final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }
}
