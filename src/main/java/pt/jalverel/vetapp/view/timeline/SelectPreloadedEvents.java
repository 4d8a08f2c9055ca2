/*
 * Lets the user choose a sub-treatment, or type a custom one, and returns the choice to the caller
 * as the activity result extras "treatmentID" and "title". Each keystroke saves the text in query,
 * starts a server search through getBrands and, at the same time, filters the last server list
 * locally for an immediate update. A server reply replaces both lists, but only if query has not
 * changed since that request was sent. Realm is opened in onStart and closed in onStop, and
 * getBrands reads the stored user's hash from it, so searches run only between those two calls.
 */
package pt.jalverel.vetapp.view.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SubtreatmentResponse;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPreloadedEvents extends PetableActivity {

    /**
     * Last list received from the server; local filtering always works from this.
     */
    List<PreloadedEvent> foodList = new ArrayList<>();
    /**
     * List currently shown. The adapter holds this same instance, so it is only ever changed with
     * clear and addAll, never reassigned.
     */
    List<PreloadedEvent> dinamicFoodList = new ArrayList<>();
    PreloadedEventsAdapter adapter;

    @BindView(R.id.food_search_box)
    EditText etFoodSearch;

    @BindView(R.id.recycler_view_food)
    RecyclerView rvFoods;

    @BindView(R.id.custom_food_option)
    RelativeLayout rlFoodCustomOption;

    @BindView(R.id.foodTitle)
    TextView tvFoodCustom;

    String query;

    Realm realm;
    PetableService api;

    int treatmentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_state);
        ButterKnife.bind(this);

        api = PetableApplication.get(this).getPetableService();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        rvFoods.setLayoutManager(layoutManager);

        adapter = new PreloadedEventsAdapter(dinamicFoodList, this);
        rvFoods.setNestedScrollingEnabled(false);
        rvFoods.setAdapter(adapter);

        etFoodSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Read from the field rather than the callback argument; the custom option's click
                // listener also reads this field, so it returns whatever text is current when
                // tapped.
                query = etFoodSearch.getText().toString();

                // The server search is sent before the local filter runs, so the screen updates at
                // once and is overwritten later by the reply.
                getBrands();

                // An empty query shows the full last server list again and hides the custom
                // option.
                if (query.isEmpty()) {
                    dinamicFoodList.clear();
                    dinamicFoodList.addAll(foodList);
                    adapter.notifyDataSetChanged();
                    rlFoodCustomOption.setVisibility(View.GONE);
                } else {
                    rlFoodCustomOption.setVisibility(View.VISIBLE);

                    tvFoodCustom.setText("\"" + query + "\"");

                    List<PreloadedEvent> tempList = new ArrayList<>();

                    // Matching is a case-insensitive substring test, so query "vac" keeps a title
                    // such as "Vaccine" and drops "Deworming".
                    for (PreloadedEvent preEvent : foodList) {
                        if (preEvent.getTitle().toLowerCase().contains(query.toLowerCase()))
                            tempList.add(preEvent);
                    }

                    dinamicFoodList.clear();
                    dinamicFoodList.addAll(tempList);
                    adapter.notifyDataSetChanged();

                    // Custom entry: return the typed text with no sub-treatment id
                    rlFoodCustomOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sendBreedBack = new Intent();
                            // A treatmentID of 0 marks a free-text entry that matches no preset
                            // sub-treatment.
                            sendBreedBack.putExtra("treatmentID", 0);
                            sendBreedBack.putExtra("title", query);
                            setResult(RESULT_OK, sendBreedBack);
                            hideKeyboard(etFoodSearch);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();

        realm = Realm.getDefaultInstance();

        if (api == null) {
            api = PetableApplication.get(this).getPetableService();
        }

        // The launching intent must carry extras with "treatmentID", since getExtras is
        // dereferenced directly; every search in getBrands is limited to this treatment.
        treatmentID = getIntent().getExtras().getInt("treatmentID");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void getBrands() {
        // Snapshot of the query at send time, compared with the live field when the reply arrives.
        final String requestQuery = query;
        // Needs an open realm holding a RealmUser, whose hash authenticates the request, plus the
        // current language and the treatment from the intent.
        Observable<SubtreatmentResponse> observable = api.getSubtreatments(realm.where(RealmUser.class).findFirst().getHash(), getCurrentLanguage(), query, treatmentID);
        // The request runs on the io scheduler and the reply is delivered on the main thread, so
        // list updates and notifyDataSetChanged run on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubtreatmentResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are ignored, leaving the list as it was after local filtering.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SubtreatmentResponse response) {
                        // Stale replies are dropped: if the user typed "va" and then "vac", a
                        // reply for "va" that arrives after query became "vac" is discarded.
                        if (requestQuery != null && !requestQuery.equals(query)) {
                            return;
                        }
                        showFoodList(response.getSubTreatments());

                    }
                });

    }

    /**
     * Replaces both the source list and the shown list with the server result, overriding any
     * local filter applied earlier.
     */
    private void showFoodList(List<PreloadedEvent> foods) {
        foodList.clear();
        foodList.addAll(foods);
        dinamicFoodList.clear();
        dinamicFoodList.addAll(foods);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by PreloadedEventsAdapter when a row is tapped; returns the preset's id and title,
     * hides the keyboard and closes the screen.
     */
    public void selectedSubTreatment(PreloadedEvent subTreatment) {
        Intent sendBreedBack = new Intent();
        sendBreedBack.putExtra("treatmentID", subTreatment.getId());
        sendBreedBack.putExtra("title", subTreatment.getTitle());
        setResult(RESULT_OK, sendBreedBack);
        hideKeyboard(etFoodSearch);
        finish();
    }

    /**
     * The keyboard is closed using the window token of the given view, here the search box.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
