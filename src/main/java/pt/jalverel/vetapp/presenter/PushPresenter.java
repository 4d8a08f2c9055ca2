/*
 * Fetches the news inbox for the user stored in Realm and passes its items to the view as one
 * list. fetchPush reads the first RealmUser's hash, builds the request with the current language
 * and closes Realm. It then subscribes with the work on io and results on the main thread. Errors
 * are ignored, and the subscription is not kept, so detachView cannot cancel it.
 */
package pt.jalverel.vetapp.presenter;

import io.realm.Realm;

import java.util.ArrayList;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.news.PushView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushPresenter implements Presenter<PushView>{
    PushView mView;

    @Override
    public void attachView(PushView pushView) {
        this.mView = pushView;
    }

    @Override
    public void detachView() {

    }

    public void fetchPush() {

        PetableApplication petableApplication = PetableApplication.get(mView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();
        Realm realm = Realm.getDefaultInstance();
        // The hash is read before the Realm is closed, because a managed object cannot be read
        // once its Realm is closed.
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();

        Observable<FullNews> processing = mPetableService.getFullNews(realmUser.getHash(), PetableActivity.getCurrentLanguage());
        // Only the hash string was passed on, so closing Realm here does not affect the request.
        realm.close();

        processing.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FullNews>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FullNews fullNews) {

                        // The inbox items are copied into a new ArrayList before setContent.
                        ArrayList<News> rows = new ArrayList<>();

                        rows.addAll(fullNews.getInbox());

                        mView.setContent(rows);
                    }
                });
    }
}
