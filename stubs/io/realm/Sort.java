// Stand-in for Realm (io.realm): the sort order of queries and results; see README.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
