// Stand-in for Realm (io.realm): the base class of stored models; see README.
package io.realm;

import java.util.Collections;

/**
 * Base class of the models. It has no instance fields, so Gson sees only the model's own fields.
 */
public abstract class RealmObject {

    /**
     * Removes this object from the store; links to it from stored objects then read null.
     */
    public final void deleteFromRealm() {
        Realm.remove(Collections.singletonList(this));
    }
}
