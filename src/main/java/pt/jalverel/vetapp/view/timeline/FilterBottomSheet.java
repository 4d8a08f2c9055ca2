/*
 * Bottom-sheet dialog for choosing timeline filters. It lists every stored Pet, sorted by name,
 * and each TreatmentType whose id is below 50, as tappable rows. Rows already in the caller's
 * current filters get the white_desactivated background. Every tap passes the row view and its
 * tagged model to the FilterCallback. setParams and setCurrentFilters must be called before the
 * dialog is set up, because setContent reads both filter lists and onClick uses the callback. A
 * Realm instance is opened on first use and closed in onDestroy. Dragging the sheet until it is
 * hidden dismisses the fragment.
 */
package pt.jalverel.vetapp.view.timeline;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.TreatmentType;

public class FilterBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    //region ROOT

    @BindView(R.id.llPetsContainer)
    LinearLayout llPetsContainer;
    @BindView(R.id.llEventsContainer)
    LinearLayout llEventsContainer;
    @BindView(R.id.filter_pets_title)
    TextView petsTitle;
    @BindView(R.id.filter_events_title) TextView eventsTitle;
    @BindView(R.id.filter_no_pets) TextView noPets;

    /**
     * Receives every row tap. It must be set through setParams before a row is clicked.
     */
    FilterCallback mCallback;

    /**
     * Checked with contains, so a row counts as selected when the model's equals matches an entry.
     * Both lists must be non-null before setContent runs.
     */
    ArrayList<Pet> mFilteredPets;
    ArrayList<TreatmentType> mFilteredEvents;

    /**
     * Opened lazily by setContent and closed and nulled in onDestroy.
     */
    private Realm mRealm;

    public interface FilterCallback{
        void onPetClick(View rootView, Pet pPet);
        void onEventClick(View rootView, TreatmentType treatmentType);
    }

    public void setParams(FilterCallback callback){
        this.mCallback = callback;
    }

    /**
     * The lists are stored by reference, so changes the caller makes later are seen by the next
     * setContent.
     */
    public void setCurrentFilters(ArrayList<Pet> pPets, ArrayList<TreatmentType> pEvents){
        mFilteredPets = pPets;
        mFilteredEvents = pEvents;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent; setContentView then places it in the dialog.
        View v = View.inflate(getContext(), R.layout.fragment_filter, null);
        dialog.setContentView(v);

        // Binding must come before setContent, which writes into the bound containers.
        ButterKnife.bind(this, v);

        setContent();

        // The cast assumes the dialog placed v inside a CoordinatorLayout child. The sheet
        // callback is attached to that child's behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)((View) v.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if( behavior != null && behavior instanceof BottomSheetBehavior) {
            ( (BottomSheetBehavior) behavior ).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Rows are appended without clearing either container, so each call adds a complete new set of
     * rows.
     */
    public void setContent(){

        // First add pets

        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        Realm realm = mRealm;
        // Pets are sorted by their name field, so rows appear in alphabetical order.
        RealmResults<Pet> pets = realm.where(Pet.class).findAllSorted("name");

        // With no pets, the noPets message shows and the loop below adds no rows.
        if (pets.size() == 0) {
            noPets.setVisibility(View.VISIBLE);

        } else {
            noPets.setVisibility(View.GONE);
        }

        for (Pet p : pets) {
            View v = View.inflate(getContext(), R.layout.row_filter_pet, null);

            ( (TextView) v.findViewById(R.id.tvName) ).setText(p.getName());

            Picasso.with(getContext())
                    .load(p.getImage())
                    .placeholder(R.drawable.placeholder_pets)
                    .transform(new CropCircleTransformation())
                    .into( ( (ImageView) v.findViewById(R.id.ivAvatar) ) );

            // The tag carries the Pet so onClick can get it back from the row alone.
            v.setTag(p);
            v.setOnClickListener(this);

            // A pet in the current filter gets the white_desactivated background. Other rows keep
            // the layout's own background.
            if( mFilteredPets.contains(p)){
                v.setBackgroundColor( getContext().getResources().getColor(R.color.white_desactivated) );
            }
            llPetsContainer.addView(v);
        }

        // Then add events

        int drawableInt;
        RealmResults<TreatmentType> treatmentTypes = realm.where(TreatmentType.class).findAll();
        for( TreatmentType t : treatmentTypes ){
            // Only ids below 50 get a row. For example, id 7 is listed but id 50 is skipped.
            if( t.getId() < 50 ) {
                View v = View.inflate(getContext(), R.layout.row_filter_event, null);

                ( (TextView) v.findViewById(R.id.tvName) ).setText(t.getTitle());

                // Ids 1 to 6 have their own icons. Any other id below 50, such as 0 or 12, falls
                // through to surgeries_color.
                switch (t.getId()){
                    case 1: drawableInt = R.drawable.vaccination_color; break;
                    case 2: drawableInt = R.drawable.deworming_color; break;
                    case 3: drawableInt = R.drawable.flea_colo; break;
                    case 4: drawableInt = R.drawable.routine_color; break;
                    case 5: drawableInt = R.drawable.treatments_color; break;
                    case 6: drawableInt = R.drawable.appointments_color; break;
                    default: drawableInt = R.drawable.surgeries_color; break;
                }

                Picasso.with(getContext()).load(drawableInt).into( ( (ImageView) v.findViewById(R.id.ivIcon) ) );

                v.setTag(t);
                v.setOnClickListener(this);

                if( mFilteredEvents.contains(t)){
                    v.setBackgroundColor( getContext().getResources().getColor(R.color.white_desactivated) );
                }

                llEventsContainer.addView(v);
            }

        }

    }

    /**
     * Dispatches on the clicked view's id, which is the root of the inflated row. This relies on
     * the root ids of row_filter_pet and row_filter_event being rlPetContainer and
     * rlEventContainer. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {

        switch(view.getId()){
            case R.id.rlPetContainer: //Pet clicked
                Pet p = (Pet) view.getTag();
                // If setParams was never called, mCallback is null and this call throws.
                mCallback.onPetClick(view, p);
                break;
            case R.id.rlEventContainer: // Event clicked
                TreatmentType event = (TreatmentType) view.getTag();
                mCallback.onEventClick(view, event);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after close makes a later setContent open a fresh instance instead of using the
        // closed one.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    //endregion

    //region BEHAVIOUR

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Once the sheet is swiped down to STATE_HIDDEN, dismiss removes the dialog fragment
            // as well.
            if(newState == BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    //endregion
}
