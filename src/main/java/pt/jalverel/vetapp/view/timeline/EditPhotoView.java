/*
 * Lists the calls a presenter can make on the photo-edit screen: going back, validating, reading
 * the image file and save parameters, and showing or hiding loading.
 */
package pt.jalverel.vetapp.view.timeline;

import java.io.File;

import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.view.PetableView;

public interface EditPhotoView extends PetableView {

    void backToTimeline();

    boolean validatePhoto();

    File getImageFile();

    TimelineEvent.PhotoSaveEditRequest getParameters();

    void initView();

    void showLoadingView();

    void hideLoadingView();
}
