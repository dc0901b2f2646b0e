// Stand-in for Firebase's Component with its Builder (obfuscated com.google.firebase.components.b and b.a): an interface, its dependencies and its factory.
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class b<T> {

  private final Class<T> anInterface;
  private final Set<n> dependencies;
  private final g<T> factory;

  private b(Class<T> anInterface, Set<n> dependencies, g<T> factory) {
    this.anInterface = anInterface;
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.factory = factory;
  }

  public static <T> a<T> a(Class<T> anInterface) {
    return new a<T>(anInterface);
  }

  public static class a<T> {

    private final Class<T> anInterface;
    private final Set<n> dependencies = new HashSet<n>();
    private g<T> factory;

    private a(Class<T> anInterface) {
      this.anInterface = anInterface;
    }

    public a<T> a(n dependency) {
      dependencies.add(dependency);
      return this;
    }

    public a<T> a(g<T> factory) {
      this.factory = factory;
      return this;
    }

    public b<T> c() {
      if (factory == null) {
        throw new IllegalStateException("Missing required property: factory.");
      }
      return new b<T>(anInterface, dependencies, factory);
    }
  }
}
