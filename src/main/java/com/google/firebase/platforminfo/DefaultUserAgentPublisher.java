/*
 * Builds a user-agent string of "name/version" pairs joined by single spaces. Pairs from the
 * container's LibraryVersion set are formatted once, in the constructor. Each getUserAgent call
 * appends the pairs the global registrar holds at that moment, so versions registered later still
 * show up. component() declares the set dependency and hands creation to the factory, which calls
 * fromContainer.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {

  private final String javaSDKVersionUserAgent;

  private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> libraries, GlobalLibraryVersionRegistrar libraryRegistry) {
    // Formatted once here because the injected set is read only at construction; later changes to
    // the registrar are picked up in getUserAgent instead.
    this.javaSDKVersionUserAgent = toUserAgent(libraries);
    this.gamesSDKRegistrar = libraryRegistry;
  }

  static UserAgentPublisher fromContainer(com.google.firebase.components.ComponentContainer container) {
    return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }

  /**
   * Pairs follow the set's iteration order, and a space goes only between pairs. Entries a 1.0 and
   * b 2.1 give "a/1.0 b/2.1"; an empty set gives "".
   */
  private static String toUserAgent(Set<LibraryVersion> libraries) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      LibraryVersion lib = iterator.next();
      sb.append(lib.getLibraryName());
      sb.append('/');
      sb.append(lib.getVersion());
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public static com.google.firebase.components.Component<UserAgentPublisher> component() {
    return com.google.firebase.components.Component.builder(UserAgentPublisher.class)
        .add(Dependency.setOf(LibraryVersion.class))
        .factory(DefaultUserAgentPublisherFactory.getInstance())
        .build();
  }

  @Override
  public String getUserAgent() {
    // With nothing registered globally, the cached string is returned as is, with no trailing
    // space.
    if (gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
      return javaSDKVersionUserAgent;
    }
    return javaSDKVersionUserAgent + " " + toUserAgent(gamesSDKRegistrar.getRegisteredVersions());
  }
}
