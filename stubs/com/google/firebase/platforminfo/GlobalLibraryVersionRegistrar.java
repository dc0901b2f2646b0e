// Stand-in for Firebase's GlobalLibraryVersionRegistrar (obfuscated com.google.firebase.d.d): the process-wide set of library versions.
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {

  private static GlobalLibraryVersionRegistrar instance;
  private final Set<LibraryVersion> infos = new HashSet<LibraryVersion>();

  public static synchronized GlobalLibraryVersionRegistrar getInstance() {
    if (instance == null) {
      instance = new GlobalLibraryVersionRegistrar();
    }
    return instance;
  }

  /**
   * Unlike Firebase, nothing here can register a version, so this set is always empty.
   */
  public Set<LibraryVersion> getRegisteredVersions() {
    synchronized (infos) {
      return Collections.unmodifiableSet(new HashSet<LibraryVersion>(infos));
    }
  }
}
