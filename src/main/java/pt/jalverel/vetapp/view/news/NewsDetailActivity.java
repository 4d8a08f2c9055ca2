/*
 * Shows one news article with its cover image, HTML body and author line, and lets the user share
 * it. The article arrives either whole, as a Parcelable extra, or as a "newsID" extra. A whole
 * article is rendered at once and marked read through the presenter. An id makes the presenter
 * fetch the article and return it through setNews. initView is the only renderer and reads the
 * news field, so that field must be set first. Rendering logs an analytics event, and the share
 * menu item builds a deep link from the signed-in user stored in Realm.
 */
package pt.jalverel.vetapp.view.news;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.localytics.android.Localytics;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.NewsReadRequest;
import pt.jalverel.vetapp.presenter.NewsDetailPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;

public class NewsDetailActivity extends PetableActivity implements NewsDetailView {
    /**
     * Intent key for passing a Parcelable News into this screen.
     */
    public static final String EXTRA_NEWS = "extra:news";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvDetails)
    TextView tvDetails;

    NewsDetailPresenter mPresenter;

    News news;
    String newsID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        mPresenter = new NewsDetailPresenter();
        mPresenter.attachView(this);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Without extras neither field is set, and onStart shows nothing.
        if(getIntent().getExtras() != null){
            news = getIntent().getExtras().getParcelable(EXTRA_NEWS);
            newsID = getIntent().getExtras().getString("newsID", null);

            // Only an article passed in whole is marked read here; a fetched one arrives later
            // through setNews.
            if(news != null)
                mPresenter.setAsRead();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start. Once news is set, either by the extra or by setNews, later starts
        // re-render from memory instead of fetching again.
        if(news != null)
            initView();
        else if(newsID != null)
            mPresenter.getDetailNews(newsID);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {

        getSupportActionBar().setTitle(news.getTitle());
        tvTitle.setText(news.getTitle());
        // The cover loads with a gradient placeholder and is scaled to fill the view, cropped to
        // its center.
        Picasso.with(this)
                .load(news.getImage())
                .placeholder(R.drawable.gradient_news)
                .fit()
                .centerCrop()
                .into(ivCover, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // On a failed load it retries with NetworkPolicy.OFFLINE, which lets
                        // Picasso serve only a cached copy.
                        Picasso.with(getContext())
                                .load(news.getImage())
                                .placeholder(R.drawable.gradient_news)
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .fit()
                                .centerCrop()
                                .into(ivCover);
                    }
                });

        // Each render logs a "Feed Detail" event with the author and article id, so re-renders on
        // later starts log it again.
        String newsId = String.valueOf(news.getPk_new());
        Map<String, String> attributes = new HashMap<>();
        attributes.put("author", news.getAuthor());
        attributes.put("detail id", newsId);
        Localytics.tagEvent("Feed Detail", attributes);
        if (news.getDescription() != null) {
            // From Android N the flagged fromHtml overload is used, because the one-argument form
            // is deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDescription.setText(Html.fromHtml(news.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else
                tvDescription.setText(Html.fromHtml(news.getDescription()));
            // Lets links inside the HTML body respond to taps.
            tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Keeps only the text before the first space of the date, so a value like "D T" shows
        // "author | D"; without a date only the author is shown.
        if(news.getDate() != null)
            tvDetails.setText(news.getAuthor() + " | " + news.getDate().split(" ")[0]);
        else
            tvDetails.setText(news.getAuthor());
    }

    @Override
    public NewsReadRequest getNewsRequest() {
        NewsReadRequest request = new NewsReadRequest();
        Realm realm = Realm.getDefaultInstance();
        try {
            request.setHash(realm.where(RealmUser.class).findFirst().getHash());
        } finally {
            realm.close();
        }
        request.setNewID(news.getPk_new());

        return request;
    }

    @Override
    public void updateNotifications() {

    }

    @Override
    public String getLanguage() {
        // Delegates to the language lookup inherited from PetableActivity.
        return getCurrentLanguage();
    }

    @Override
    public void setNews(News response) {
        this.news = response;
        initView();

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        if(!"petable".equals("petable")) {
            menu.removeItem(R.id.share);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.share:
                shareNews();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareNews() {
        // Nothing is shared before the article has loaded.
        if (news == null)
            return;

        // The Realm instance stays open until every user field used for the link has been read,
        // since Realm objects cannot be read after close.
        Realm realm = Realm.getDefaultInstance();
        RealmUser user = realm.where(RealmUser.class).findFirst();
        // The link identity is built from the user's invite code, with the code and the article id
        // attached as string metadata.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("invite/" + user.getCode())
                .setTitle(getString(R.string.SHARE_NEWS_MESSAGE))
                .setContentDescription(getString(R.string.SHARE_NEWS_DESCRIPTION))
                .setContentImageUrl(user.getShareImage())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("code", user.getCode())
                .addContentMetadata("news", ""+news.getPk_new());

        // Link routing: the "news" feature tag plus fallback URLs for desktop, Android and iOS.
        LinkProperties linkProperties = new LinkProperties()
                .setFeature("news")
                .addControlParameter("$desktop_url", user.getShareURL())
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id=pt.jalverel.vetapp")
                .addControlParameter("$ios_url", "https://itunes.apple.com/app/petable/id798660145?mt=8");
        realm.close();


        // Share sheet with copy-link and more-options entries, four preferred channels listed
        // first, shown full width.
        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(this, getString(R.string.SHARE_NEWS_MESSAGE), "")
                .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), getString(R.string.SHARESHEET_COPY), getString(R.string.SHARESHEET_ADDED_TO_CLIPBOARD))
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), getString(R.string.SHARESHEET_SHOW_MORE))
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .setAsFullWidthStyle(true)
                .setSharingTitle(getString(R.string.SHARESHEET_TITLE));

        branchUniversalObject.showShareSheet(this,
                linkProperties,
                shareSheetStyle,
                new Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() {
                    }
                    @Override
                    public void onShareLinkDialogDismissed() {
                    }
                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                    }
                    @Override
                    public void onChannelSelected(String channelName) {
                    }
                });
    }
}
