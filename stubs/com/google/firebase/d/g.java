// Stand-in for Firebase's UserAgentPublisher (obfuscated com.google.firebase.d.g): gives the user-agent string.
package com.google.firebase.d;

public interface g {

  String a();
}
