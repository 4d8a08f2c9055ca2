// Stand-in for Branch (io.branch.referral): the link service's server can't be had, so links are
// built locally (see BranchUniversalObject) and the reporting calls only log.
package io.branch.referral;

import android.util.Log;

public final class Branch {

    private static final String TAG = "Branch";
    private static final Branch INSTANCE = new Branch();

    private Branch() {
    }

    public static Branch getInstance() {
        return INSTANCE;
    }

    public void userCompletedAction(String action) {
        Log.i(TAG, "userCompletedAction " + action);
    }

    public void logout() {
        Log.i(TAG, "logout");
    }

    /**
     * Told about the share sheet; see BranchUniversalObject.showShareSheet for which calls come.
     */
    public interface BranchLinkShareListener {

        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }
}
