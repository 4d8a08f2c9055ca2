// Stand-in for Google App Indexing (com.google.android.gms.appindexing): the indexed object; nothing
// is indexed, so what it is built with is not kept.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    Thing() {
    }

    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
