// Stand-in for Branch (io.branch.referral): the channels a share sheet can prefer.
package io.branch.referral;

public final class SharingHelper {

    private SharingHelper() {
    }

    public enum SHARE_WITH {
        FACEBOOK,
        FACEBOOK_MESSENGER,
        MESSAGE,
        EMAIL
    }
}
