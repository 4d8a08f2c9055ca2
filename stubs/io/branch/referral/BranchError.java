// Stand-in for Branch (io.branch.referral): the error type of the share listener; the stand-in never
// fails, so none is made.
package io.branch.referral;

public final class BranchError {

    private BranchError() {
    }
}
