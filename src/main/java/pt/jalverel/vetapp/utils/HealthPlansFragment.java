/*
 * Shows one page of a health-plan flow: a list of treatments of one treatment type, styled from
 * the first plan's color, title, description and icon. The host activity must implement
 * OnHPTreatmentToggleListener, which onAttach checks. Each toggle emitted by the adapter goes to
 * the host and is then tallied in checker, so the select-all label stays in step. Skip asks for
 * confirmation before healthPlanCancel. Next calls changePage, or onHealthplanFinish when the
 * "last" argument is set.
 */
package pt.jalverel.vetapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.HPTreatmentEventsAdapter;
import pt.jalverel.vetapp.models.PetHealthPlan;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthPlansFragment extends Fragment {

    public static final String HP_FRAG_ARGS = "HP";

    OnHPTreatmentToggleListener mCallback;
    private ArrayList<PetHealthPlan> mParams;
    private HPTreatmentEventsAdapter mAdapter;
    private AlertDialog dialogConfirm;

    /**
     * Maps a treatment id to +1 or -1 depending on how often it has been toggled; myChecker reads
     * it to pick the select-all label.
     */
    private SparseIntArray checker;

    @BindView(R.id.hp_frag_rv) RecyclerView mRecyclerView;
    @BindView(R.id.tv_type_health_plan) TextView mHealthPlanTypeTitle;
    @BindView(R.id.tv_description_type) TextView mHealthPlanTypeDescription;
    @BindView(R.id.iv_type_health_plan) ImageView mHealthplanTypeIcon;
    @BindView(R.id.tv_select_all) TextView mSelectAll;
    @BindView(R.id.skip_button) Button mSkipButton;
    @BindView(R.id.next) Button mNextTreatment;
    @BindView(R.id.nestedScroll) NestedScrollView mScroll;
    @BindView(R.id.tv_pet_name) TextView mPetName;

    boolean last;
    String petName;

    public interface OnHPTreatmentToggleListener{
        void onToggleHPTreatment(int hpTreatmentId);
        void healthPlanCancel();
        void onHealthplanFinish();
        void changePage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health_plans, container, false);
        ButterKnife.bind(this, v);

        // The arguments must carry a non-empty plan list under HP_FRAG_ARGS, because the lines
        // below read element 0 unconditionally.
        if(getArguments()!=null){
            Bundle receivedBundle = getArguments();
            mParams = receivedBundle.getParcelableArrayList(HP_FRAG_ARGS);
            last = receivedBundle.getBoolean("last", false);
            // Falls back to a generic label when no pet name is passed.
            petName = receivedBundle.getString("petName", getString(R.string.HP_DIALOG_LBL));
        }

        // The type color is stored as bare hex without '#', so it is prefixed here; the tint code
        // below needs at least six hex digits.
        v.setBackgroundColor(Color.parseColor("#"+mParams.get(0).getTreatmentType().getColor()));
        mPetName.setText(petName);
        mHealthPlanTypeTitle.setText(mParams.get(0).getTreatmentType().getTitle());
        mHealthPlanTypeDescription.setText(mParams.get(0).getTreatmentType().getDescription());

        // define data adapter
        mAdapter = new HPTreatmentEventsAdapter(mParams);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                ContextCompat.getDrawable(getContext(), R.drawable.healthplans_divider)));

        checker = new SparseIntArray();

        mAdapter.getObservableTreatments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(Integer hpId) {
                        // The host is told first and the local tally is updated second, for every
                        // emitted treatment id.
                        mCallback.onToggleHPTreatment(hpId);
                        myChecker(hpId);
                    }
                });

        int drawableInt;
        // Treatment type ids 1 to 7 map to their icons; any other id gets a transparent
        // placeholder.
        switch (mParams.get(0).getTreatmentType().getId()) {
            case 1: drawableInt = R.drawable.vaccination; break;
            case 2: drawableInt = R.drawable.deworming; break;
            case 3: drawableInt = R.drawable.flea_tick; break;
            case 4: drawableInt = R.drawable.exams; break;
            case 5: drawableInt = R.drawable.treatments; break;
            case 6: drawableInt = R.drawable.appointments; break;
            case 7: drawableInt = R.drawable.surgeries; break;
            default: drawableInt = R.drawable.transparent_placeholder; break;
        }

        //lighten color from hex
        String rgbHex = mParams.get(0).getTreatmentType().getColor();
        int r = Integer.parseInt(rgbHex.substring(0,2), 16);
        int g = Integer.parseInt(rgbHex.substring(2,4), 16);
        int b = Integer.parseInt(rgbHex.substring(4,6), 16);

        int paramTintColor = 255;
        double paramTintStrength = .12;
        // Moves each channel 12% of the way toward 255, rounding down: a red of 100 becomes
        // floor(100 + 155 × 0.12) = floor(118.6) = 118.
        r = (int)Math.floor(r + (paramTintColor - r) * paramTintStrength);
        g = (int)Math.floor(g + (paramTintColor - g) * paramTintStrength);
        b = (int)Math.floor(b + (paramTintColor - b) * paramTintStrength);

        int brighter = Color.rgb(r,g,b);
        mHealthplanTypeIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), drawableInt));
        mNextTreatment.setBackgroundColor(brighter);


        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself holds the state, so it is compared with the localized
                // "select all" string to decide which way to toggle the whole list.
                if (mSelectAll.getText().toString().equals(getString(R.string.HP_BTN_SELECT_ALL))) {
                    mAdapter.selectAll(true);
                    mSelectAll.setText(getString(R.string.HP_BTN_UNSELECT_ALL));
                } else {
                    mAdapter.selectAll(false);
                    mSelectAll.setText(getString(R.string.HP_BTN_SELECT_ALL));
                }

        }});

        // The confirmation dialog is built once and the skip button shows this same instance on
        // every press.
        AlertDialog.Builder b1 = new AlertDialog.Builder(getContext(), R.style.CustomDialog);
        b1.setTitle(getString(R.string.GENERAL_CONFIRM));
        b1.setMessage(getString(R.string.HP_DIALOG_SKIP_HP_MSG));
        b1.setPositiveButton(R.string.GENERAL_YES_TEXT, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mCallback.healthPlanCancel();
            }
        });
        b1.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogConfirm = b1.create();


        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.show();
            }
        });

        mNextTreatment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last)
                    mCallback.onHealthplanFinish();
                else
                    mCallback.changePage();
            }
        });

        // On the final page the next button reads as finish, which matches its click handler
        // calling onHealthplanFinish.
        if(last)
            mNextTreatment.setText(R.string.HP_BTN_FINISH);

        return v;
    }

    // Tracks toggled treatments (+1 selected, -1 unselected) to sync the select-all label
    private void myChecker(Integer hpId){
        // The first toggle of an id records -1 and each later toggle flips the sign. For a
        // two-item list, toggling ids 3 and 5 gives {3:-1, 5:-1}; the sum is -2, 4 equals 4, so
        // the label becomes select-all. Toggling 3 again gives a sum of 0, and the label is left
        // as it is.
        if(checker.get(hpId)==0)
            checker.put(hpId, -1);
        else
            checker.put(hpId, checker.get(hpId)*-1);

        int sum = 0;
        // Values are summed only once every adapter item has been toggled at least once; before
        // that the sum stays 0, which fails the check below.
        if(checker.size()==mAdapter.getItemCount()){
            for(int i = 0; i<checker.size(); i++) sum += checker.get(checker.keyAt(i));}
        // The squared sum equals the squared count only when all entries share one sign, meaning
        // all are selected or all are unselected.
        if(sum*sum==checker.size()*checker.size()){
            if(sum>0) mSelectAll.setText(R.string.HP_BTN_UNSELECT_ALL);
            else mSelectAll.setText(R.string.HP_BTN_SELECT_ALL);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Make sure the host activity implements callback interface contract
        try {
            // The cast fails fast with a ClassCastException if the host activity does not
            // implement the listener, instead of failing later at the first callback.
            mCallback = (OnHPTreatmentToggleListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + "must implement OnHPTreatmentToggleListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
