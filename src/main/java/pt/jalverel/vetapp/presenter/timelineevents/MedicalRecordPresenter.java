/*
 * Saves a medical record through the shared service and reports the result through the view.
 * attachView must run first to set the view and the client. saveEvent shows loading, sends the
 * view's parameters on the io scheduler and handles the result on the main thread. On success it
 * shows the server message, looks up the selected treatment type in Realm for the view's tracking
 * call, and finishes with the returned event. detachView cancels the pending save before clearing
 * the view.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import android.widget.Toast;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.MedicalRecordResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.view.timeline.MedicalRecordView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MedicalRecordPresenter implements Presenter<MedicalRecordView> {

    MedicalRecordView mView;
    PetableService api;
    /**
     * Only the latest save is kept; each saveEvent call overwrites it without cancelling the
     * previous one.
     */
    Subscription subscription;

    @Override
    public void attachView(MedicalRecordView medicalRecordView) {
        mView = medicalRecordView;

        PetableApplication application = PetableApplication.get(mView.getContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {
        // Unsubscribing first keeps late callbacks from dereferencing the view after it is
        // cleared.
        if (subscription != null) subscription.unsubscribe();
        mView = null;
    }

    public void saveEvent() {
        mView.showLoading();
        // The parameters are read once, when the call is built, so later edits in the view are not
        // sent.
        Observable<MedicalRecordResponse> event = api.saveMedicalRecord(mView.getParameters());

        subscription = event.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MedicalRecordResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MedicalRecordResponse t) {
                        // The message comes from the server response, not from a local string
                        // resource.
                        Toast.makeText(mView.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        mView.hideLoading();

                        // The Realm instance is opened just for this lookup and closed in finally,
                        // even if the lookup or the title read throws.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            // Matches the treatment type whose id equals the view's selected type
                            // and takes the first result.
                            TreatmentType treatmentType = realm.where(TreatmentType.class)
                                    .equalTo("id", mView.getSelectedType()).findFirst();
                            mView.localyticsRecord(treatmentType.getTitle());
                        } finally {
                            realm.close();
                        }

                        // Runs after the Realm closes and passes the saved event from the response
                        // back to the view.
                        mView.finish(t.getEvent());
                    }
                });
    }
}
