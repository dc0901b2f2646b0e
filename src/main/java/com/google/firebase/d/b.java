package com.google.firebase.d;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b implements g {

  private final String a;

  private final d b_3;

  b(Set<e> libraries, d libraryRegistry) {
    this.a = a(libraries);
    this.b_3 = libraryRegistry;
  }

  static g access$1100(com.google.firebase.components.e container) {
    return new b(container.b(e.class), d.b());
  }

  private static String a(Set<e> libraries) {
    StringBuilder sb = new StringBuilder();
    Iterator<e> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      e lib = iterator.next();
      sb.append(lib.a());
      sb.append('/');
      sb.append(lib.b());
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public static com.google.firebase.components.b<g> b() {
    return com.google.firebase.components.b.a(g.class)
        .a(n.b(e.class))
        .a(c.a())
        .c();
  }

  @Override
  public String a() {
    if (b_3.a().isEmpty()) {
      return a;
    }
    return a + " " + a(b_3.a());
  }
}
