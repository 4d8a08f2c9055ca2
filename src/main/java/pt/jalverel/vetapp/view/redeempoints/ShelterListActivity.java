/*
 * Lists the shelters that can receive donated meals, fetching them from the service again each
 * time the activity starts. onStart clears the previous list and rows, then fetchShelters reads
 * the stored user's hash from Realm and requests the list on an IO thread. Results arrive on the
 * main thread and are appended to shelterList, and each shelter is inflated as a row in the linear
 * layout. Tapping a row or its button opens the detail screen, and the donor controls open the
 * donors list. onStop cancels any request still pending.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.ShelterListResponse;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShelterListActivity extends PetableActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.ll_list_shelters) LinearLayout llShelters;

  /**
   * Obtained lazily in onStart from the application and reused on later starts.
   */
  PetableService api;

  /**
   * Holds every shelter received since the last start and is emptied in onStart before a new
   * fetch.
   */
  List<Shelter> shelterList = new ArrayList<>();

  /**
   * Kept so a refetch or onStop can cancel a request that is still in flight.
   */
  Subscription shelterSubscription;

  int i;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shelter_list);
    // Binding must follow setContentView, because the annotated views are looked up in the layout
    // it inflates.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    // The action bar can be null, for example under a theme without one, so the title and up
    // button are set only when it exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getString(R.string.SHELTERS_LIST_TITLE));
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
      }
  }

  @Override protected void onStart() {
    super.onStart();
    if (api == null) {
      api = PetableApplication.get(this).getPetableService();
    }
    // Clearing both the data and the rows stops a stop-and-start cycle from showing every shelter
    // twice.
    shelterList.clear();
    llShelters.removeAllViews();
    fetchShelters();
  }

  @Override protected void onStop() {
    // Unsubscribing before the view stops keeps a late response from adding rows to a stopped
    // screen.
    if (shelterSubscription != null) {
      shelterSubscription.unsubscribe();
      shelterSubscription = null;
    }
    super.onStop();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();

    switch (itemId) {
      // The toolbar's up arrow behaves like the back button.
      case android.R.id.home:
        onBackPressed();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  public void fetchShelters() {

    Observable<ShelterListResponse> fetchShelterListFromNetwork;
    // The Realm instance is closed in finally, even if the lookup throws, and the hash is copied
    // out before the close. The lookup requires a stored RealmUser.
    Realm realm = Realm.getDefaultInstance();
    String hash;
    try {
      hash = realm.where(RealmUser.class).findFirst().getHash();
    } finally {
      realm.close();
    }
    fetchShelterListFromNetwork = api.getShelterList(hash, getCurrentLanguage());
    // Any earlier request is cancelled so only the newest one can fill the list.
    if (shelterSubscription != null) {
      shelterSubscription.unsubscribe();
    }
    // The network call runs on the IO scheduler and the callbacks run on the main thread, where
    // views may be changed.
    shelterSubscription = fetchShelterListFromNetwork.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ShelterListResponse>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(ShelterListResponse shelterListResponse) {
            // The response's shelters are appended to the list, and the whole list is then
            // rendered into rows.
            shelterList.addAll(shelterListResponse.getShelters());
            fillListOfShelters();
          }
        });
  }

  private void fillListOfShelters() {

    for (Shelter s : shelterList) {
      addShelterRow(s);
    }
  }

  private void addShelterRow(final Shelter shelter) {
    // Passing the parent with attach set to false gives the row the container's layout params
    // without adding it yet; the row is added at the end.
    View row = getLayoutInflater().inflate(R.layout.row_shelter_list, llShelters, false);
    ((TextView) row.findViewById(R.id.tv_shelter_name)).setText(shelter.getName());
    ((TextView) row.findViewById(R.id.tv_shelter_description)).setText(shelter.getDescription());
    ((TextView) row.findViewById(R.id.tv_number_meals)).setText(shelter.getMeals() + "");
    ((TextView) row.findViewById(R.id.tv_number_donors)).setText(shelter.getNumDonors() + "");
    ((TextView) row.findViewById(R.id.tv_total_meals)).setText(
        String.format(getString(R.string.SHELTERS_POINTS_LIMIT), shelter.getMealsLimit()));
    // Picasso loads the image asynchronously and fit() scales it to the ImageView's size.
    Picasso.with(this).load(shelter.getImage()).fit().into((ImageView) row.findViewById(R.id.img_shelter));
    RoundCornerProgressBar pb = (RoundCornerProgressBar) row.findViewById(R.id.pb_shelter);
    // The bar's maximum is the meal goal and its progress is the meals given; 30 meals against a
    // limit of 100 fills 30 percent.
    pb.setMax(shelter.getMealsLimit().intValue());
    pb.setProgress(shelter.getMeals().intValue());

    ((TextView) row.findViewById(R.id.tv_number_donors)).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(ShelterListActivity.this, DonorsListActivity.class).putExtra("shelter", shelter));
      }
    });

    ((TextView) row.findViewById(R.id.tv_donors_label)).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(ShelterListActivity.this, DonorsListActivity.class).putExtra("shelter", shelter));
      }
    });

    // The goal counts as reached only on exact equality of the boxed values. With 100 meals and a
    // limit of 100, the give button is hidden and the goal text is shown. A count above the limit
    // takes the else branch.
    if (shelter.getMeals().equals(shelter.getMealsLimit())) {
      ((Button) row.findViewById(R.id.btn_give_meals)).setVisibility(View.GONE);
      ((TextView) row.findViewById(R.id.tv_goal_reached)).setVisibility(View.VISIBLE);
    } else {
      // The whole row and its give button both open the detail screen, but only while the goal is
      // not reached.
      row.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startActivity(new Intent(ShelterListActivity.this, ShelterDetailActivity.class).putExtra("shelter", shelter));
        }
      });

      ((Button) row.findViewById(R.id.btn_give_meals)).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startActivity(new Intent(ShelterListActivity.this, ShelterDetailActivity.class).putExtra("shelter", shelter));
        }
      });
    }

    // Rows are added in list order, so the screen follows the order the service returned.
    llShelters.addView(row);
  }
}
