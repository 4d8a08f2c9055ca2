/*
 * Shows one tab for each ClinicInfo stored in the default Realm, with a ClinicEmergencyFragment
 * for that clinic on each page. Two buttons open NearbyEmergencyClinicsActivity on its first or
 * second page. The Realm opened in onCreate supplies the clinic objects handed to the fragments
 * and stays open until onDestroy closes it.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.TabsAdapter;
import pt.jalverel.vetapp.models.ClinicInfo;

public class EmergencyActivity extends PetableActivity{

  Realm realm;

  @BindView(R.id.viewpager)
  ViewPager viewPager;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;

  @BindView(R.id.btn_emergency_clinics)
  Button btnEmergencyClinics;
  @BindView(R.id.btn_nearby)
  Button btnNearbyClinics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_emergency);
    ButterKnife.bind(this);
    // The Realm must be open before settingViewPager, which queries it.
    realm = Realm.getDefaultInstance();
    settingViewPager();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    realm.close();
  }

  /**
   * Every tab gets an empty title, so tabs differ only by icon: the selected tab shows tab_dark_on
   * and the others tab_dark_off. With no stored clinics the pager stays empty, and the tab 0 icon
   * is skipped.
   */
  private void settingViewPager() {
    TabsAdapter tabsAdapter = new TabsAdapter(getSupportFragmentManager());
      for (ClinicInfo c : realm.where(ClinicInfo.class).findAll()) {
        ClinicEmergencyFragment fragment = new ClinicEmergencyFragment();
        fragment.setClinic(c);
        tabsAdapter.addFragment(fragment, "");
      }
    viewPager.setAdapter(tabsAdapter);
    tabLayout.setupWithViewPager(viewPager);
    if (tabLayout.getTabCount() > 0) {
      tabLayout.getTabAt(0).setIcon(R.drawable.tab_dark_on);
    }
    // The limit equals the tab count, so all pages stay alive. For example, with 3 clinics the
    // pager keeps up to 3 pages on each side, which covers every fragment.
    viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
      for (int i = 1; i < tabLayout.getTabCount(); i++) {
        tabLayout.getTabAt(i).setIcon(R.drawable.tab_dark_off);
      }

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        tab.setIcon(R.drawable.tab_dark_on);
        // getItem returns the fragment added at that position, so the cast holds. Selecting a tab
        // tells that clinic's page to go back to its location.
        ClinicEmergencyFragment fragment = (ClinicEmergencyFragment) tabsAdapter.getItem(tab.getPosition());
        fragment.goBackToLocation();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        tab.setIcon(R.drawable.tab_dark_off);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

  }


  @OnClick(R.id.btn_emergency_clinics) void clickGoToEmergencyClinics (View view) {
    // Extra "tab" set to 1 opens the target on its second page, and the nearby button below passes
    // 0.
    startActivity(new Intent(this, NearbyEmergencyClinicsActivity.class).putExtra("tab", 1));
  }

  @OnClick(R.id.btn_nearby) void clickGoToNearbyClinics (View view) {
    startActivity(new Intent(this, NearbyEmergencyClinicsActivity.class).putExtra("tab", 0));
  }
}
