/*
 * Shows the five body-condition silhouettes for one pet in a RecyclerView and lets the user pick
 * one as the pet's score. Each bind looks up the pet's species in Realm through frag.getPetID():
 * species id 2 selects the drawables named _cat and id 1 those named _dog. The row matching
 * currentBodyScore gets a highlighted background and a filled image, and the fragment scrolls to
 * it. A click works only while the network is connected. It resets every holder in holderList,
 * highlights the clicked row, stores the new score and hands the chosen PetSiluets to the fragment
 * to save and display.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetSiluets;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.view.petdashboard.WeightDashRefactor;

public class PetSiluetsAdapter extends RecyclerView.Adapter<PetSiluetsAdapter.ViewHolder> {
    /**
     * The list index is the adapter position, so position 0 holds score 1 and position 4 holds
     * score 5; getItemCount reports its size of five.
     */
    List<PetSiluets> petSiluetsList = new ArrayList<>();
    int lastSelectedPosition = -1;
  /**
   * Every holder that has been bound is appended here so a click can reset all visible rows
   * without calling notifyDataSetChanged.
   */
  List<ViewHolder> holderList  = new ArrayList<>();

    /**
     * Caches the silhouette image, the score label and the clickable row container that carries
     * the selection background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        ImageView image;
        RelativeLayout rl;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_siluet);
            text = (TextView) itemView.findViewById(R.id.text_siluet);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl_siluet_row);
        }
    }

    PetSiluetsAdapter adapter;
    PetableActivity act;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Width in pixels used to size each silhouette; onBindViewHolder gives every image a square
     * side of a third of it.
     */
    int fullWidth;
    WeightDashRefactor frag;
    /**
     * The 1-based score to highlight. It may be null, in which case no row starts selected. A
     * click overwrites it, so later rebinds highlight the newly chosen row.
     */
    Integer currentBodyScore;

    /**
     * The species is not fixed here; every bind and click reads it from Realm through the
     * fragment's pet id.
     */
    public PetSiluetsAdapter(int specie, PetableActivity act, WeightDashRefactor frag, int fullWidth, RecyclerView.LayoutManager layoutManager, Integer currentBodyScore){
        this.currentBodyScore = currentBodyScore;
        this.act = act;
        this.frag = frag;
        this.layoutManager = layoutManager;
        this.fullWidth = fullWidth;
            // Five entries whose second argument runs from 1 to 5, in the same order as the
            // adapter positions.
            petSiluetsList.add(new PetSiluets(1, 1));
            petSiluetsList.add(new PetSiluets(1, 2));
            petSiluetsList.add(new PetSiluets(1, 3));
            petSiluetsList.add(new PetSiluets(1, 4));
            petSiluetsList.add(new PetSiluets(1, 5));
        adapter = this;
    }
    ViewGroup viewGroup;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pet_siluet, parent, false);
        viewGroup = parent;
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keeps a reference to this holder for the reset loop in the click listener.
        holderList.add(holder);
        // Integer division, so a fullWidth of 1000 gives a 333 by 333 square; the layout params
        // are changed in place before the image loads.
        holder.image.getLayoutParams().width = fullWidth/3;
        holder.image.getLayoutParams().height = fullWidth/3;

       // Holds a Realm instance for the whole species and selection lookup; the finally block
       // closes it before the text and listener are set, so the listener opens its own instances.
       final Realm realm = Realm.getDefaultInstance();
       try {
       // Needs a PetInfo row whose pkAnimal equals frag.getPetID(), because findFirst gives null
       // when none exists and the chained getSpecie call would then throw. A species id other than
       // 1 or 2 loads no image.
       if(realm.where(PetInfo.class).equalTo("pkAnimal",frag.getPetID()).findFirst().getSpecie().getId() == 2){
           if(position == 0){
               Picasso.with(act).load(R.drawable.ic_1_siluet_cat).fit().into(holder.image);
           }else if(position == 1){
               Picasso.with(act).load(R.drawable.ic_2_siluet_cat).fit().into(holder.image);
           }else if(position == 2){
               Picasso.with(act).load(R.drawable.ic_3_siluet_cat).fit().into(holder.image);
           }else if(position == 3){
               Picasso.with(act).load(R.drawable.ic_4_siluet_cat).fit().into(holder.image);
           }else if(position == 4){
               Picasso.with(act).load(R.drawable.ic_5_siluet_cat).fit().into(holder.image);
           }
       }else if(realm.where(PetInfo.class).equalTo("pkAnimal",frag.getPetID()).findFirst().getSpecie().getId() == 1){
           if(position == 0){
               Picasso.with(act).load(R.drawable.ic_12_siluet_dog).fit().into(holder.image);
           }else if(position == 1){
               Picasso.with(act).load(R.drawable.ic_2_siluet_dog).fit().into(holder.image);
           }else if(position == 2){
               Picasso.with(act).load(R.drawable.ic_3_siluet_dog).fit().into(holder.image);
           }else if(position == 3){
               Picasso.with(act).load(R.drawable.ic_4_siluet_dog).fit().into(holder.image);
           }else if(position == 4){
               Picasso.with(act).load(R.drawable.ic_5_siluet_dog).fit().into(holder.image);
           }
       }

        // Clears the background first, because a recycled holder may still carry the highlight
        // from a row bound earlier.
        holder.rl.setBackground(null);
        // Body scores are 1-based, adapter positions 0-based
        if(currentBodyScore != null) {
            // With currentBodyScore 3, only the holder at position 2 matches and is highlighted.
            if (holder.getAdapterPosition() == currentBodyScore - 1) {
                holder.rl.setBackground(ContextCompat.getDrawable(act, R.drawable.item_selected_rv));
                // Keeps the highlighted silhouette in view when the list is first shown or
                // rebound.
                frag.scrollToItem(holder.getAdapterPosition());
                if (realm.where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst().getSpecie().getId() == 1) {
                    // The filled image is picked by the entry's score, not by its position, and it
                    // replaces the outline image loaded just above.
                    if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 1) {
                        Picasso.with(act).load(R.drawable.ic_1_siluet_dog_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 2) {
                        Picasso.with(act).load(R.drawable.ic_2_siluet_dog_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 3) {
                        Picasso.with(act).load(R.drawable.ic_3_siluet_dog_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 4) {
                        Picasso.with(act).load(R.drawable.ic_4_siluet_dog_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 5) {
                        Picasso.with(act).load(R.drawable.ic_5_siluet_dog_filled).fit().into(holder.image);
                    }
                } else if (realm.where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst().getSpecie().getId() == 2) {
                    if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 1) {
                        Picasso.with(act).load(R.drawable.ic_1_siluet_cat_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 2) {
                        Picasso.with(act).load(R.drawable.ic_2_siluet_cat_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 3) {
                        Picasso.with(act).load(R.drawable.ic_3_siluet_cat_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 4) {
                        Picasso.with(act).load(R.drawable.ic_4_siluet_cat_filled).fit().into(holder.image);
                    } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 5) {
                        Picasso.with(act).load(R.drawable.ic_5_siluet_cat_filled).fit().into(holder.image);
                    }
                }
            }
        }
        } finally {
            // Runs even if a lookup above throws, so the instance opened for this bind is always
            // released.
            realm.close();
        }

        // Shows the numeric score under the silhouette; the empty-string concatenation converts
        // the int to text.
        holder.text.setText(""+petSiluetsList.get(position).getScore());

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the selection is neither shown nor saved, and a toast is
                // shown instead.
                if(PetableApplication.get(act).isNetworkConnected()) {
                    // Reset every bound row to its unselected silhouette
                    for (ViewHolder holder1 : holderList) {
                        holder1.rl.setBackground(null);
                        // The species is queried again for every holder in the loop, and each
                        // holder gets the outline image for its current adapter position.
                        if (Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst().getSpecie().getId() == 2) {
                            if (holder1.getAdapterPosition() == 0) {
                                Picasso.with(act).load(R.drawable.ic_1_siluet_cat).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 1) {
                                Picasso.with(act).load(R.drawable.ic_2_siluet_cat).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 2) {
                                Picasso.with(act).load(R.drawable.ic_3_siluet_cat).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 3) {
                                Picasso.with(act).load(R.drawable.ic_4_siluet_cat).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 4) {
                                Picasso.with(act).load(R.drawable.ic_5_siluet_cat).fit().into(holder1.image);
                            }
                        } else if (Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst().getSpecie().getId() == 1) {
                            if (holder1.getAdapterPosition() == 0) {
                                Picasso.with(act).load(R.drawable.ic_12_siluet_dog).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 1) {
                                Picasso.with(act).load(R.drawable.ic_2_siluet_dog).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 2) {
                                Picasso.with(act).load(R.drawable.ic_3_siluet_dog).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 3) {
                                Picasso.with(act).load(R.drawable.ic_4_siluet_dog).fit().into(holder1.image);
                            } else if (holder1.getAdapterPosition() == 4) {
                                Picasso.with(act).load(R.drawable.ic_5_siluet_dog).fit().into(holder1.image);
                            }
                        }
                    }
                    // v is the clicked row container, the same view as holder.rl, so only that row
                    // gets the selected background.
                    v.setBackground(ContextCompat.getDrawable(act, R.drawable.item_selected_rv));
                    // Fetched once here and reused for both species checks that choose the filled
                    // image.
                    final PetInfo pet = Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst();
                    if (pet.getSpecie().getId() == 1) {
                        // getAdapterPosition is used instead of the captured position so the
                        // lookup follows the row's current place in the adapter.
                        if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 1) {
                            Picasso.with(act).load(R.drawable.ic_1_siluet_dog_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 2) {
                            Picasso.with(act).load(R.drawable.ic_2_siluet_dog_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 3) {
                            Picasso.with(act).load(R.drawable.ic_3_siluet_dog_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 4) {
                            Picasso.with(act).load(R.drawable.ic_4_siluet_dog_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 5) {
                            Picasso.with(act).load(R.drawable.ic_5_siluet_dog_filled).fit().into(holder.image);
                        }
                    } else if (pet.getSpecie().getId() == 2) {
                        if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 1) {
                            Picasso.with(act).load(R.drawable.ic_1_siluet_cat_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 2) {
                            Picasso.with(act).load(R.drawable.ic_2_siluet_cat_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 3) {
                            Picasso.with(act).load(R.drawable.ic_3_siluet_cat_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 4) {
                            Picasso.with(act).load(R.drawable.ic_4_siluet_cat_filled).fit().into(holder.image);
                        } else if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 5) {
                            Picasso.with(act).load(R.drawable.ic_5_siluet_cat_filled).fit().into(holder.image);
                        }
                    }
                    // The fragment is told to scroll before the score is stored and passed on,
                    // matching the order used when binding a preselected row.
                    frag.scrollToItem(holder.getAdapterPosition());
                    // Updating the field keeps later rebinds consistent with the click; otherwise
                    // a scroll-triggered rebind would restore the old highlight.
                    currentBodyScore = petSiluetsList.get(holder.getAdapterPosition()).getScore();
                    // The whole PetSiluets entry is handed to the fragment to persist and then to
                    // show its details.
                    frag.saveBodyCondition(petSiluetsList.get(holder.getAdapterPosition()));
                    frag.showSiluetInfo(petSiluetsList.get(holder.getAdapterPosition()));
                }else {
                    // Long toast using the app's no-internet message; the previous selection and
                    // its highlight stay unchanged.
                    Toast.makeText(act,act.getString(R.string.GENERAL_ERROR_NO_INTERNET),Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always five, because the constructor fills the list with five entries and nothing else
        // changes it.
        return petSiluetsList.size();
    }
}
