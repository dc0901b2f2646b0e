/*
 * A stateless singleton ComponentFactory whose create builds a DefaultUserAgentPublisher from the
 * container it is given, so every resolution of the component goes through fromContainer.
 */
package com.google.firebase.platforminfo;

final class DefaultUserAgentPublisherFactory implements com.google.firebase.components.ComponentFactory {

  private static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

  private DefaultUserAgentPublisherFactory() {
  }

  public static com.google.firebase.components.ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return DefaultUserAgentPublisher.fromContainer(container);
  }
}
