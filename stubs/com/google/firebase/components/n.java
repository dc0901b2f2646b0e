// Stand-in for Firebase's Dependency (obfuscated com.google.firebase.components.n): a set-of-instances dependency on one type.
package com.google.firebase.components;

public final class n {

  private final Class<?> anInterface;

  private n(Class<?> anInterface) {
    this.anInterface = anInterface;
  }

  public static n b(Class<?> anInterface) {
    return new n(anInterface);
  }
}
