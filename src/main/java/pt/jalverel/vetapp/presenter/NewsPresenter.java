/*
 * Loads the news feed for a NewsView, preferring a FullNews record cached in Realm and calling the
 * backend only when none is stored. fetchNews shows the loading view, then either shows the cached
 * record, converted through the view's getNews, or requests news for the stored user's hash and
 * the current language. That request runs on an IO thread and delivers its result on the main
 * thread. A successful response is inserted into Realm so later calls take the cached branch; a
 * failed request falls back to any stored record or shows a no-connection toast. attachView must
 * run before fetchNews, and detachView cancels a pending request.
 */
package pt.jalverel.vetapp.presenter;

import android.widget.Toast;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.news.NewsView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsPresenter implements Presenter<NewsView> {

    private NewsView mView;

    /**
     * Holds the one in-flight news request so detachView can cancel it; each network fetch
     * overwrites it.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(NewsView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The null check lets detachView run when no request was started, or run twice in a row.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public void fetchNews() {
        mView.showLoadingView();


        // This instance is closed on both branches: before subscribing on the network path, and at
        // the end of the cached path.
        Realm realm = Realm.getDefaultInstance();
        // Only an empty FullNews table triggers a network call; once any record is stored, later
        // calls keep showing it without asking the server.
        if (realm.where(FullNews.class).findAll().size() == 0) {

            PetableApplication application = PetableApplication.get(mView.getContext());
            PetableService petableService = application.getPetableService();
            RealmUser user = realm.where(RealmUser.class).findFirst();
            Observable<FullNews> fullNews = petableService.getFullNews(user.getHash(), PetableActivity.getCurrentLanguage());
            // Closed before subscribing because each callback opens its own instance on the main
            // thread; the user hash has already been copied into the request.
            realm.close();
            mSubscription = fullNews.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FullNews>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A fresh instance is needed here because the one opened in fetchNews is
                    // already closed.
                    Realm realm = Realm.getDefaultInstance();
                    FullNews stored = realm.where(FullNews.class).findFirst();
                    if (stored != null) {
                        ArrayList<News> events = new ArrayList<>();
                        // copyFromRealm detaches the record, so getNews works on a plain object
                        // that stays valid after this instance is closed below.
                        events.addAll(mView.getNews(realm.copyFromRealm(stored)));
                        mView.setContent(events);
                        mView.hideLoadingView();
                    } else {
                        Toast.makeText(mView.getContext(), mView.getContext().getResources().getString(R.string.GENERAL_ERR_NO_CONN_FOR_NEWS), Toast.LENGTH_SHORT).show();
                        mView.hideLoadingView();
                    }
                    realm.close();
                }

                @Override
                public void onNext(FullNews fullNews) {

                    ArrayList<News> events = new ArrayList<>();
                    // The list is built from the response object before it is inserted, so the
                    // view gets the network object rather than anything read back from Realm.
                    events.addAll(mView.getNews(fullNews));
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.insert(fullNews);
                    realm.commitTransaction();
                    realm.close();
                    mView.setContent(events);
                    mView.hideLoadingView();

                }
            });

        } else {
            ArrayList<News> events = new ArrayList<>();
            FullNews fn = realm.where(FullNews.class).findFirst();
            if (fn != null) {
                events.addAll(mView.getNews(realm.copyFromRealm(fn)));
                mView.setContent(events);
            }
            // The loading view is hidden on this branch even when no record is found.
            mView.hideLoadingView();
            realm.close();
        }
    }
}
