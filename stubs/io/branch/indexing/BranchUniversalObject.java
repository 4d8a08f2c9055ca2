// Stand-in for Branch (io.branch.indexing): the shared content. Its link is built locally as
// https://links.example/<canonical identifier>?feature=<feature>&<metadata key>=<value>..., and the
// share sheet is the system chooser (ACTION_SEND) with the style's message and that link.
package io.branch.indexing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public final class BranchUniversalObject {

    private static final String LINK_BASE = "https://links.example/";

    private String canonicalIdentifier = "";
    private final Map<String, String> metadata = new LinkedHashMap<>();

    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    /**
     * For example identifier "invite/AB12", feature "invite" and metadata code=AB12 give
     * https://links.example/invite/AB12?feature=invite&code=AB12.
     */
    public String getShortUrl(Context context, LinkProperties linkProperties) {
        Uri.Builder link = Uri.parse(LINK_BASE + canonicalIdentifier).buildUpon();
        if (linkProperties.getFeature() != null) {
            link.appendQueryParameter("feature", linkProperties.getFeature());
        }
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            link.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return link.build().toString();
    }

    /**
     * Opens the chooser, then tells the listener that the sheet was launched and which link was
     * handed on; the chooser does not say which app was picked, so the channel is null.
     */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style,
                               Branch.BranchLinkShareListener listener) {
        String link = getShortUrl(activity, linkProperties);
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{style.getMessageTitle(), style.getMessageBody(), link}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, style.getSharingTitle()));
        listener.onShareLinkDialogLaunched();
        listener.onLinkShareResponse(link, null, null);
    }
}
