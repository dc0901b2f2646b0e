// Stand-in for Firebase's UserAgentPublisher (obfuscated com.google.firebase.d.g): gives the user-agent string.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {

  String getUserAgent();
}
