// Stand-in for Firebase's GlobalLibraryVersionRegistrar (obfuscated com.google.firebase.d.d): the process-wide set of library versions.
package com.google.firebase.d;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class d {

  private static d instance;
  private final Set<e> infos = new HashSet<e>();

  public static synchronized d b() {
    if (instance == null) {
      instance = new d();
    }
    return instance;
  }

  public Set<e> a() {
    synchronized (infos) {
      return Collections.unmodifiableSet(new HashSet<e>(infos));
    }
  }
}
