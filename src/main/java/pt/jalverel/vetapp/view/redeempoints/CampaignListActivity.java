/*
 * Shows a screen of campaign rows under a toolbar with an up button. onCreate sets up the layout
 * and action bar, and each onStart adds the shelter campaign to campaignsList once, then clears
 * and rebuilds the rows in llCampaignList. Each row gets its title and description text and a
 * click handler, but only the campaign with id 0 gets a Picasso background image and opens
 * ShelterListActivity when tapped.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;

public class CampaignListActivity extends PetableActivity {

    /**
     * Kept across starts; onStart adds the single shelter campaign only while this is empty, so
     * repeated starts never duplicate it.
     */
    List<Campaigns> campaignsList = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.campaign_list)
    LinearLayout llCampaignList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_list);
        // Binding must follow setContentView, since toolbar and llCampaignList are looked up in
        // the layout it inflates.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.CAMPAIGNS_LBL));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (campaignsList.isEmpty()) {
            campaignsList.add(new Campaigns(0,
                            getString(R.string.CAMPAIGNS_SHELTER_LBL),
                            getString(R.string.CAMPAIGNS_SHELTER_HASHTAG),
                            R.drawable.bg_helpashelter));
        }
        // Clearing first lets each onStart rebuild the rows without stacking a second copy on
        // those from the previous start.
        llCampaignList.removeAllViews();

        for (final Campaigns camp : campaignsList) {
            addCampaignRow(camp);
        }
    }

    private void addCampaignRow(final Campaigns camp) {
        final View v = getLayoutInflater().inflate(R.layout.row_campaign, null);

        //Titulo
        ((TextView) v.findViewById(R.id.tv_campaign_title)).setText(camp.getTitle());

        //Descricao
        ((TextView) v.findViewById(R.id.tv_campaigin_description)).setText(camp.getDescription());

        addBackgroundImage(camp, v);

        // On density 1.5 screens the pixel size from getTextSize is scaled down and set back in
        // sp: a 24sp title reads as 36px at default font scale, 36 / 1.5 / 1.5 = 16, so the title
        // becomes 16sp.
        if (getResources().getDisplayMetrics().density == 1.5) {
            ((TextView) v.findViewById(R.id.tv_campaign_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (((TextView) v.findViewById(R.id.tv_campaign_title)).getTextSize() / 1.5 / 1.5));
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with any other id ignores the tap.
                if (camp.getId() == 0) {
                    startActivity(new Intent(CampaignListActivity.this, ShelterListActivity.class));
                }
            }
        });

        llCampaignList.addView(v);
    }

    private void addBackgroundImage(Campaigns camp, View v) {
        if (camp.getId() == 0) {
            //Imagem de background
            Picasso.with(this)
                    .load(camp.getImageID())
                    .into(((ImageView) v.findViewById(R.id.img_campaign)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back, and the superclass result is still returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
