// Stand-in for Branch (io.branch.referral.util): the properties of a link; the feature becomes part of
// the locally built link, the control parameters (redirect targets) are kept but not used.
package io.branch.referral.util;

import java.util.HashMap;
import java.util.Map;

public final class LinkProperties {

    private String feature;
    private final Map<String, String> controlParams = new HashMap<>();

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getFeature() {
        return feature;
    }
}
