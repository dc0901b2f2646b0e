// Stand-in for Firebase's ComponentContainer (obfuscated com.google.firebase.components.e): hands out the instances registered for a type.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {

  <T> Set<T> setOf(Class<T> anInterface);
}
