package pt.jalverel.vetapp.presenter;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.NewsDetailResponse;
import pt.jalverel.vetapp.models.NewsReadResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.UpdateBadges;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.view.news.NewsDetailView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for one news item. It marks the item as read and loads its details.
 */
public class NewsDetailPresenter implements Presenter<NewsDetailView> {
    NewsDetailView mView;

    @Override
    public void attachView(NewsDetailView novedadesDetailView) {
        mView = novedadesDetailView;
    }

    @Override
    public void detachView() {

    }

    /**
     * On success, onNext lowers the stored unread count by one. onCompleted then broadcasts
     * UpdateBadges, so MenuBarPresenter re-reads the already-lowered value. Example: 3 unread
     * becomes 2. A FullNews row must exist, or findFirst() throws.
     */
    public void setAsRead() {
        PetableApplication application = PetableApplication.get(mView.getContext());
        PetableService petableService = application.getPetableService();
        Observable<NewsReadResponse> readNews = petableService.newsRead(mView.getNewsRequest());

        readNews.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewsReadResponse>() {
            @Override
            public void onCompleted() {
                try {
                    // Fires only after a successful response. On error, the count and badge are
                    // left unchanged.
                    RxBus.instanceOf().send(new UpdateBadges());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(NewsReadResponse response) {
                Realm.getDefaultInstance().beginTransaction();
                Realm.getDefaultInstance().where(FullNews.class).findFirst().setPushUnread(
                        Realm.getDefaultInstance().where(FullNews.class).findFirst().getPushUnread()-1);
                Realm.getDefaultInstance().commitTransaction();
            }
        });
    }

    /**
     * Request errors are ignored. An exception thrown while filling the view is logged instead of
     * crashing the callback.
     */
    public void getDetailNews(String id){
        PetableApplication application = PetableApplication.get(mView.getContext());
        PetableService petableService = application.getPetableService();
        Observable<NewsDetailResponse> readNews = petableService.getNewsDetail(Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash(), mView.getLanguage(), id);

        readNews.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewsDetailResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(NewsDetailResponse response) {
                try {
                    mView.setNews(response.getNews());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
