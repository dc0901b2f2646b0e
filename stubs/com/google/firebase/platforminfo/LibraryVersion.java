// Stand-in for Firebase's LibraryVersion (obfuscated com.google.firebase.d.e): a library name and its version.
package com.google.firebase.platforminfo;

public final class LibraryVersion {

  private final String libraryName;
  private final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }
}
