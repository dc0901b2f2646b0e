// Stand-in for Firebase's LibraryVersion (obfuscated com.google.firebase.d.e): a library name and its version.
package com.google.firebase.d;

public final class e {

  private final String libraryName;
  private final String version;

  public e(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public String a() {
    return libraryName;
  }

  public String b() {
    return version;
  }
}
