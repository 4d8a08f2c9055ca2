/*
 * Contract between the medical record screen and its presenter: the view supplies the save request
 * and selected type and accepts loading, completion and analytics callbacks.
 */
package pt.jalverel.vetapp.view.timeline;

import pt.jalverel.vetapp.models.SaveMedicalRecordRequest;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.view.PetableView;

public interface MedicalRecordView extends PetableView {
    SaveMedicalRecordRequest getParameters();

    void finish(TimelineEvent event);

    void showLoading();

    void hideLoading();

    void localyticsRecord(String name);

    /**
     * Id of the chosen treatment type, 0 while none is chosen.
     */
    int getSelectedType();
}
