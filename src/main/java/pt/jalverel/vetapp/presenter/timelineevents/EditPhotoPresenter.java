/*
 * Sends a new or edited timeline photo to the backend as a multipart request and moves the view
 * back to the timeline when the upload finishes. attachView must run first, because it sets both
 * the view and the service client that createPhoto uses. createPhoto reads the form parameters and
 * the optional image file from the view, then subscribes to the save call on the io scheduler and
 * delivers the results on the main thread. At most one save subscription is kept, and detachView
 * cancels it.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.view.timeline.EditPhotoView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditPhotoPresenter implements Presenter<EditPhotoView> {

    /**
     * Set in attachView and cleared in detachView; every callback in createPhoto dereferences it.
     */
    EditPhotoView mView;

    @BindView(R.id.toolbar_edit_pet)
    Toolbar toolbar;

    PetableService api;

    /**
     * Holds the pending save call so that a repeated createPhoto or a detach can cancel it.
     */
    private Subscription subscription;

    @Override
    public void attachView(EditPhotoView addEventView) {
        mView = addEventView;

        // The service comes from its own factory, not from the application object that the other
        // presenters use.
        api = PetableService.Factory.create();
    }

    @Override
    public void detachView() {
        mView = null;
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void createPhoto() {
        // If validation fails, nothing is sent and the loading view is never shown.
        if(mView.validatePhoto()) {
            mView.showLoadingView();

            TimelineEvent.PhotoSaveEditRequest parameters = mView.getParameters();
            File image = mView.getImageFile();
            MultipartBody.Part imagePart = null;

            // With no image file, imagePart stays null and only the parameter map goes into the
            // call.
            if(image != null) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
                imagePart = MultipartBody.Part.createFormData("image", image.getName(), imageBody);
            }

            // Cancels an earlier upload still in flight, so a second tap replaces it rather than
            // running alongside it.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = api.savePhoto(parameters.getPartMap(), imagePart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TimelineEvent>() {
                        @Override
                        public void onCompleted() {
                            // Leaving the screen waits for onCompleted, which follows onNext, so
                            // the loading view is hidden before navigation.
                            mView.backToTimeline();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the view stays on screen with its inputs, so the user can
                            // try again.
                            mView.hideLoadingView();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(TimelineEvent t) {
                            mView.hideLoadingView();
                        }
                    });
        }
    }
}
