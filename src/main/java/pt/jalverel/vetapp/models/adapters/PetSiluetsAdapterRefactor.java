/*
 * Lists five body-condition silhouettes for the pet whose id comes from the WeightActivity, and
 * lets the user pick one. On each bind the adapter reads the pet's species from Realm, where id 1
 * is a dog and 2 is a cat per the code's own comments. It then loads the outline drawable for the
 * row's position, or the filled drawable when the row matches currentBodyScore. A click is handled
 * only while the network is connected: every collected holder goes back to its outline, the
 * clicked row is filled, and the chosen PetSiluets goes to the WeightActivity to scroll, save and
 * show info. currentBodyScore holds the selection between binds, and row position p stands for
 * score p + 1.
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
import pt.jalverel.vetapp.view.petdashboard.refactor.WeightActivity;

/**
 * The item list is fixed at construction; the only thing that changes afterwards is which row is
 * highlighted and filled.
 */
public class PetSiluetsAdapterRefactor extends RecyclerView.Adapter<PetSiluetsAdapterRefactor.ViewHolder> {

    /**
     * Holds five entries built in the constructor, in order, so index i holds score i + 1. Bind
     * and click both depend on this to map an adapter position to a score.
     */
    List<PetSiluets> petSiluetsList = new ArrayList<>();
    int lastSelectedPosition = -1;
    /**
     * Collects every holder passed to onBindViewHolder so a click can repaint all rows. It is
     * never cleared, so a holder bound again is added again and may appear more than once.
     */
    List<ViewHolder> holderList = new ArrayList<>();
    ViewGroup viewGroup;
    /**
     * The selected score from 1 to 5, or null for none. Bind highlights the row at
     * currentBodyScore - 1, and a click replaces this value with the chosen score, so later
     * rebinds keep the new selection.
     */
    Integer currentBodyScore;

    PetableActivity act;
    WeightActivity frag;

    RecyclerView.LayoutManager layoutManager;

    /**
     * Width in pixels from which each silhouette image is sized as a square one third as wide.
     */
    int fullWidth;

    PetSiluetsAdapterRefactor adapter;

    /**
     * Seeds the five silhouettes and keeps the activity, the WeightActivity and the sizing values
     * that binding and clicks use later.
     */
    public PetSiluetsAdapterRefactor(int specie, PetableActivity act, WeightActivity frag, int fullWidth, RecyclerView.LayoutManager layoutManager, Integer currentBodyScore) {
        this.currentBodyScore = currentBodyScore;
        this.act = act;
        this.frag = frag;
        this.layoutManager = layoutManager;
        this.fullWidth = fullWidth;
        // getItemCount always returns 5 because of these five adds; the rows are in the same order
        // as these calls.
        petSiluetsList.add(new PetSiluets(1,1));
        petSiluetsList.add(new PetSiluets(1,2));
        petSiluetsList.add(new PetSiluets(1,3));
        petSiluetsList.add(new PetSiluets(1,4));
        petSiluetsList.add(new PetSiluets(1,5));
        adapter = this;
    }

    @Override
    public PetSiluetsAdapterRefactor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pet_siluet, parent, false);
        // Overwritten each time a holder is created, so it keeps only the most recent parent
        // RecyclerView.
        viewGroup = parent;
        PetSiluetsAdapterRefactor.ViewHolder viewHolder = new PetSiluetsAdapterRefactor.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PetSiluetsAdapterRefactor.ViewHolder holder, final int position) {

        // The holder is registered first so the click handler's reset loop also reaches this row.
        holderList.add(holder);

        // For example, a fullWidth of 900 gives a 300 by 300 image. Integer division drops the
        // remainder, so 1000 gives 333.
        holder.image.getLayoutParams().width = fullWidth/3;
        holder.image.getLayoutParams().height = fullWidth/3;

        // Opens a fresh Realm instance for each bind and closes it once the species id has been
        // read. If no PetInfo matches frag.getPetID(), findFirst returns null and the chained
        // getSpecie call throws.
        Realm bindRealm = Realm.getDefaultInstance();
        int petSpecie = bindRealm.where(PetInfo.class).equalTo("pkAnimal",frag.getPetID()).findFirst().getSpecie().getId();
        bindRealm.close();
        //Cat
        if (petSpecie == 2) {
            // Each of positions 0 to 4 gets its own cat outline. A species id other than 1 or 2
            // loads nothing, and the image view keeps whatever it showed before.
            if (position == 0) {
                Picasso.with(act).load(R.drawable.ic_1_siluet_cat).fit().into(holder.image);
            }
            else if (position == 1) {
                Picasso.with(act).load(R.drawable.ic_2_siluet_cat).fit().into(holder.image);
            }
            else if (position == 2) {
                Picasso.with(act).load(R.drawable.ic_3_siluet_cat).fit().into(holder.image);
            }
            else if (position == 3) {
                Picasso.with(act).load(R.drawable.ic_4_siluet_cat).fit().into(holder.image);
            }
            else if (position == 4) {
                Picasso.with(act).load(R.drawable.ic_5_siluet_cat).fit().into(holder.image);
            }
        }
        //Dog
        else if (petSpecie == 1) {
            if (position == 0) {
                Picasso.with(act).load(R.drawable.ic_12_siluet_dog).fit().into(holder.image);
            }
            else if (position == 1) {
                Picasso.with(act).load(R.drawable.ic_2_siluet_dog).fit().into(holder.image);
            }
            else if (position == 2) {
                Picasso.with(act).load(R.drawable.ic_3_siluet_dog).fit().into(holder.image);
            }
            else if (position == 3) {
                Picasso.with(act).load(R.drawable.ic_4_siluet_dog).fit().into(holder.image);
            }
            else if (position == 4) {
                Picasso.with(act).load(R.drawable.ic_5_siluet_dog).fit().into(holder.image);
            }
        }

        // Clears any highlight left on a recycled holder before the selection check below can set
        // it again.
        holder.rl.setBackground(null);
        // The null check guards the unboxing in currentBodyScore - 1. For example, a score of 3
        // highlights the row at position 2.
        if (currentBodyScore != null)
        if (holder.getAdapterPosition() == (currentBodyScore - 1)) {
            holder.rl.setBackground(ContextCompat.getDrawable(act, R.drawable.item_selected_rv));
            // Asks the WeightActivity to bring the selected row into view whenever that row is
            // bound.
            frag.scrollToItem(holder.getAdapterPosition());

            // Picks the filled drawable by the row's score. The new Picasso request into the same
            // ImageView supersedes the outline request made above.
            if (petSpecie == 1){
                //DOG
                if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 1){
                    Picasso.with(act).load(R.drawable.ic_1_siluet_dog_filled).fit().into(holder.image);
                } else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 2){
                    Picasso.with(act).load(R.drawable.ic_2_siluet_dog_filled).fit().into(holder.image);
                }else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 3){
                    Picasso.with(act).load(R.drawable.ic_3_siluet_dog_filled).fit().into(holder.image);
                }else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 4){
                    Picasso.with(act).load(R.drawable.ic_4_siluet_dog_filled).fit().into(holder.image);
                }else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 5){
                    Picasso.with(act).load(R.drawable.ic_5_siluet_dog_filled).fit().into(holder.image);
                }

            }else if (petSpecie == 2){
                //CAT
                if (petSiluetsList.get(holder.getAdapterPosition()).getScore() == 1){
                    Picasso.with(act).load(R.drawable.ic_1_siluet_cat_filled).fit().into(holder.image);
                } else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 2){
                    Picasso.with(act).load(R.drawable.ic_2_siluet_cat_filled).fit().into(holder.image);
                }else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 3){
                    Picasso.with(act).load(R.drawable.ic_3_siluet_cat_filled).fit().into(holder.image);
                }else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 4){
                    Picasso.with(act).load(R.drawable.ic_4_siluet_cat_filled).fit().into(holder.image);
                }else if(petSiluetsList.get(holder.getAdapterPosition()).getScore() == 5){
                    Picasso.with(act).load(R.drawable.ic_5_siluet_cat_filled).fit().into(holder.image);
                }
            }
        }

        // The label shows the row's score, for example "3" at position 2; concatenating with the
        // empty string turns the value into text.
        holder.text.setText(""+petSiluetsList.get(position).getScore());
        // A new listener is set on every bind. It captures the holder, not the position, and reads
        // holder.getAdapterPosition() at click time.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, nothing changes on screen and no save is made; only a long toast
                // is shown.
                if(PetableApplication.get(act).isNetworkConnected()) {

                    // Reset every row to its unselected silhouette
                    for (ViewHolder mHolder : holderList) {
                        // Each holder collected so far loses its highlight and gets its outline
                        // back, chosen by its current adapter position.
                        mHolder.rl.setBackground(null);

                        // The species is read from Realm again for each holder in the loop, with
                        // the same cat and dog split as in bind.
                        if (Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst().getSpecie().getId() == 2) {
                            //Cat
                            if (mHolder.getAdapterPosition() == 0) {
                                Picasso.with(act).load(R.drawable.ic_1_siluet_cat).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 1) {
                                Picasso.with(act).load(R.drawable.ic_2_siluet_cat).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 2) {
                                Picasso.with(act).load(R.drawable.ic_3_siluet_cat).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 3) {
                                Picasso.with(act).load(R.drawable.ic_4_siluet_cat).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 4) {
                                Picasso.with(act).load(R.drawable.ic_5_siluet_cat).fit().into(mHolder.image);
                            }

                        } else if (Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst().getSpecie().getId() == 1) {
                            //Dog
                            if (mHolder.getAdapterPosition() == 0) {
                                Picasso.with(act).load(R.drawable.ic_12_siluet_dog).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 1) {
                                Picasso.with(act).load(R.drawable.ic_2_siluet_dog).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 2) {
                                Picasso.with(act).load(R.drawable.ic_3_siluet_dog).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 3) {
                                Picasso.with(act).load(R.drawable.ic_4_siluet_dog).fit().into(mHolder.image);
                            } else if (mHolder.getAdapterPosition() == 4) {
                                Picasso.with(act).load(R.drawable.ic_5_siluet_dog).fit().into(mHolder.image);
                            }
                        }
                    }

                    // v is the clicked row's RelativeLayout, the same view that bind highlights
                    // for the stored score.
                    v.setBackground(ContextCompat.getDrawable(act, R.drawable.item_selected_rv));
                    PetInfo pet;
                    // Same lookup as in bind. If no pet matches, the result is null and the
                    // species check on the next line throws.
                    pet = Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", frag.getPetID()).findFirst();

                    // The filled drawable is chosen by score, not position. Because index i holds
                    // score i + 1, both pick the same picture as bind does.
                    if (pet.getSpecie().getId() == 1) {
                        //DOG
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
                        //CAT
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

                    // The order matters: scroll to the row, record the new score so later rebinds
                    // highlight this row, then save and show info for the same PetSiluets.
                    frag.scrollToItem(holder.getAdapterPosition());

                    currentBodyScore = petSiluetsList.get(holder.getAdapterPosition()).getScore();
                    frag.saveBodyCondition(petSiluetsList.get(holder.getAdapterPosition()));

                    frag.showSiluetInfo(petSiluetsList.get(holder.getAdapterPosition()));
                }
                else{
                    Toast.makeText(act,act.getString(R.string.GENERAL_ERROR_NO_INTERNET),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 5, the size of the list seeded in the constructor.
        return petSiluetsList.size();
    }

    /**
     * Looks up the three views of row_pet_siluet once for each created row; rl is the container
     * that receives clicks and the highlight background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        RelativeLayout rl;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image_siluet);
            text = (TextView) v.findViewById(R.id.text_siluet);
            rl = (RelativeLayout) v.findViewById(R.id.rl_siluet_row);
        }
    }
}
