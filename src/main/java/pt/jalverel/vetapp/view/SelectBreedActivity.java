package pt.jalverel.vetapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.BreedAdapter;
import pt.jalverel.vetapp.presenter.SelectBreedPresenter;
import pt.jalverel.vetapp.realmmodels.RealmBreed;

import rx.functions.Action1;

/**
 * Lists the stored breeds of the species given by the int extra "specieId"; a tap returns the
 * breed's title as the String extra "breedResult".
 */
public class SelectBreedActivity extends PetableActivity implements SelectBreedView {

    private SelectBreedPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_breed);

        presenter = new SelectBreedPresenter();
        presenter.attachView(this);

        // The breeds are the RealmBreed rows the pet presenters store from the lovs call. Only the
        // titles are kept, since the caller matches the returned title against its own list.
        List<String> breeds = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (RealmBreed breed : realm.where(RealmBreed.class)
                .equalTo("foreignKeySpecie", getIntent().getIntExtra("specieId", -1)).findAll()) {
            breeds.add(breed.getTitle());
        }
        realm.close();

        BreedAdapter adapter = new BreedAdapter(breeds);
        adapter.getObservableBreed().subscribe(new Action1<String>() {
            @Override
            public void call(String breed) {
                setResult(RESULT_OK, new Intent().putExtra("breedResult", breed));
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
