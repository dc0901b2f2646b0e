// Stand-in for Firebase's Dependency (obfuscated com.google.firebase.components.n): a set-of-instances dependency on one type.
package com.google.firebase.components;

public final class Dependency {

  private final Class<?> anInterface;

  private Dependency(Class<?> anInterface) {
    this.anInterface = anInterface;
  }

  public static Dependency setOf(Class<?> anInterface) {
    return new Dependency(anInterface);
  }
}
