// Stand-in for the Facebook SDK (com.facebook.share): holds the share result type.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
