// Stand-in for Firebase's Component with its Builder (obfuscated com.google.firebase.components.b and b.a): an interface, its dependencies and its factory.
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component<T> {

  private final Class<T> anInterface;
  private final Set<Dependency> dependencies;
  private final ComponentFactory<T> factory;

  private Component(Class<T> anInterface, Set<Dependency> dependencies, ComponentFactory<T> factory) {
    this.anInterface = anInterface;
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.factory = factory;
  }

  public static <T> Builder<T> builder(Class<T> anInterface) {
    return new Builder<T>(anInterface);
  }

  public static class Builder<T> {

    private final Class<T> anInterface;
    private final Set<Dependency> dependencies = new HashSet<Dependency>();
    private ComponentFactory<T> factory;

    private Builder(Class<T> anInterface) {
      this.anInterface = anInterface;
    }

    /**
     * Unlike Firebase, which rejects a null dependency or one on the component's own interface,
     * this adds any dependency without checks.
     */
    public Builder<T> add(Dependency dependency) {
      dependencies.add(dependency);
      return this;
    }

    public Builder<T> factory(ComponentFactory<T> factory) {
      this.factory = factory;
      return this;
    }

    public Component<T> build() {
      if (factory == null) {
        throw new IllegalStateException("Missing required property: factory.");
      }
      return new Component<T>(anInterface, dependencies, factory);
    }
  }
}
