/*
 * Renders a pet timeline as RecyclerView rows, with month headers and day sub-headers supplied
 * through DoubleHeaderAdapter. getItemViewType maps each TimelineEvent's treatment type and
 * overdue flag to a row kind. onCreateViewHolder inflates the layout for that kind and
 * onBindViewHolder sends it to one bind method per kind, so these three switches must stay
 * aligned. Bind methods fill the views, load images with Picasso and store the event as a view
 * tag, which the holders' click handlers read back to open activities, dialogs, popup menus or
 * presenter calls. Header ids and labels all come from the event's "yyyy-MM-dd HH:mm:ss" date
 * string, which setItems checks before it replaces the list.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DoubleHeaderAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.presenter.timelineevents.RefreshTimelineRx;
import pt.jalverel.vetapp.presenter.timelineevents.TimelinePresenter;
import pt.jalverel.vetapp.utils.EventPopupMenu;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.view.petdashboard.petfood.PetFoodRefactorActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;
import pt.jalverel.vetapp.view.petdashboard.refactor.WeightActivity;
import pt.jalverel.vetapp.view.timeline.EventActivity;
import pt.jalverel.vetapp.view.timeline.PhotoDialog;

/**
 * The holders are inner, non-static classes, so their click handlers can reach act and mPresenter.
 * The header holder types are fixed by the DoubleHeaderAdapter type parameters.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DoubleHeaderAdapter<TimelineAdapter.HeaderHolder,TimelineAdapter.SubHeaderHolder> {

    /**
     * Row kinds returned by getItemViewType. VIEW_TYPE_TREATMENT has no case of its own in
     * onCreateViewHolder or onBindViewHolder, so it goes through their default branches, as does
     * any unknown value.
     */
    public static final int VIEW_TYPE_NEW_PET = 4;
    public static final int VIEW_TYPE_TREATMENT = 1;
    public static final int VIEW_TYPE_PHOTO = 2;
    public static final int VIEW_TYPE_WALKS = 3;
    public static final int VIEW_TYPE_OVERDUE = 5;
    public static final int VIEW_TYPE_FOOD = 11;
    public static final int VIEW_TYPE_WEIGHT = 12;
    public static final int VIEW_TYPE_ERROR = 666;
    /**
     * Backing list indexed by adapter position. Every bind and header method reads from it, and
     * setItems replaces it with the same list object it was given after filtering that list.
     */
    ArrayList<TimelineEvent> mEvents;
    Picasso picasso;
    /**
     * Written by bindFood and bindWeight right before they use it, so it holds the unit of
     * whichever food or weight row was bound last.
     */
    String unit;
    PetableActivity act;
    TimelinePresenter mPresenter;
    /**
     * Turns a parsed date into the abbreviated weekday name in the default locale, for the second
     * line of the sub-header.
     */
    private SimpleDateFormat format;
    /**
     * Parses the full event timestamp in onBindSubHeaderHolder. It uses the same pattern that
     * setItems checks with Joda.
     */
    private SimpleDateFormat dateFormat;

    /**
     * The events list passed in here is used as is; it does not get the date filtering that
     * setItems applies.
     */
    public TimelineAdapter(PetableActivity act, TimelinePresenter mPresenter, ArrayList<TimelineEvent> events) {
        this.act = act;
        this.mEvents = events;
        this.mPresenter = mPresenter;
        // The application's one Picasso has a disk cache limited to Integer.MAX_VALUE bytes. The
        // NetworkPolicy.OFFLINE retries in the bind methods load through this instance, while
        // bundled icons go through Picasso.with(act).
        picasso = PetableApplication.get(act).getPicasso();

        format = new SimpleDateFormat("EEE");
        try {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemViewType(int position) {
        TimelineEvent event = mEvents.get(position);
        // VIEW_TYPE_ERROR stays the result when the event is null or has no treatment type.
        int toReturn = VIEW_TYPE_ERROR;
        if (event != null) {
            // When the treatment type is null, the method logs and posts a RefreshTimelineRx on
            // the RxBus, and the row keeps VIEW_TYPE_ERROR. onBindViewHolder calls this method
            // again, so the post can repeat each time the row is bound.
            if (event.getTreatment_type() == null) {
                Log.i("CENAS", "OMG222 " + event.getId() + " " + event.getName());
                try {
                    RxBus.instanceOf().send(new RefreshTimelineRx());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The walks, photo, new-pet, weight and food type ids get their own rows. Any
                // other id counts as a treatment and is split by isOverdue into the overdue
                // layout, which has clear and done buttons, or the general layout.
                switch (event.getTreatment_type().getId()) {

                    case TimelineEvent.TYPE_WALKS:
                        toReturn = VIEW_TYPE_WALKS;
                        break;
                    case TimelineEvent.TYPE_PHOTO:
                        toReturn = VIEW_TYPE_PHOTO;
                        break;
                    case TimelineEvent.TYPE_NEW_PET:
                        toReturn = VIEW_TYPE_NEW_PET;
                        break;
                    case TimelineEvent.TYPE_WEIGHT:
                        toReturn = VIEW_TYPE_WEIGHT;
                        break;
                    case TimelineEvent.TYPE_FOOD:
                        toReturn = VIEW_TYPE_FOOD;
                        break;

                    default:
                        toReturn = (event.isOverdue()) ? VIEW_TYPE_OVERDUE : VIEW_TYPE_TREATMENT;
                        break;
                }
            }
        }
        return toReturn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder toReturn;
        // Each case must create the holder class that onBindViewHolder casts to for the same view
        // type; if they differ, the cast throws ClassCastException.
        switch (viewType) {

            case VIEW_TYPE_ERROR:
                toReturn = new ErrorHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_error, parent, false));
                break;
            case VIEW_TYPE_PHOTO:
                toReturn = new PhotosViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_photo, parent, false));
                break;
            case VIEW_TYPE_WALKS:
                toReturn = new WalksViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_walks, parent, false));
                break;
            case VIEW_TYPE_NEW_PET:
                toReturn = new NewPetViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_newpet, parent, false));
                break;
            case VIEW_TYPE_OVERDUE:
                toReturn = new OverdueHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_overdue, parent, false));
                break;
            case VIEW_TYPE_FOOD:
                toReturn = new FoodViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_food, parent, false));
                break;
            case VIEW_TYPE_WEIGHT:
                toReturn = new WeightViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_weight, parent, false));
                break;
            // Reached for VIEW_TYPE_TREATMENT and any type not listed above.
            default:
                toReturn = new TimelineViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_item, parent, false));
                break;

        }
        return toReturn;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TimelineEvent event = mEvents.get(position);
        // The type is worked out again from the event, not read from the holder. It matches the
        // holder only while the event at this position keeps the treatment type it had when the
        // holder was created.
        int type = getItemViewType(position);

        switch (type) {

            // A null event ends up here, and bindError reads nothing from it.
            case VIEW_TYPE_ERROR:
                bindError((ErrorHolder) holder, event);
                break;
            case VIEW_TYPE_FOOD:
                bindFood((FoodViewHolder) holder, event);
                break;
            case VIEW_TYPE_WEIGHT:
                bindWeight((WeightViewHolder) holder, event);
                break;
            case VIEW_TYPE_PHOTO:
                bindPhoto((PhotosViewHolder) holder, event);
                break;
            case VIEW_TYPE_WALKS:
                bindWalk((WalksViewHolder) holder, event);
                break;
            case VIEW_TYPE_NEW_PET:
                bindNewPet((NewPetViewHolder) holder, event);
                break;
            case VIEW_TYPE_OVERDUE:
                bindOverdue((OverdueHolder) holder, event);
                break;
            default:
                bindEvent((TimelineViewHolder) holder, event);
                break;

        }
    }

    /**
     * ErrorHolder has no bound views, so there is nothing to fill in.
     */
    private void bindError(ErrorHolder holder, TimelineEvent event) {
    }

    private void bindPhoto(PhotosViewHolder holder, TimelineEvent event) {
        holder.tvName.setText(event.getName());

        final String eventImg = event.getImage();
        // Rounded corners of radius 16 with no margin. The first load and the cache retry share
        // this transformation, so both look the same.
        final Transformation roundCorners = new RoundedCornersTransformation(16, 0);
        // A null or empty image URL shows the gradient drawable and makes no network request.
        if (event.getImage() == null || event.getImage().equals("")) {
            picasso.load(R.drawable.gradient_one).fit().into(holder.ivCover);
        } else {
            picasso.load(event.getImage())
                    .placeholder(R.drawable.gradient_one).fit().centerCrop()
                    .transform(roundCorners).into(holder.ivCover, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    //Retry from the offline cache if the load failed
                    picasso.load(eventImg)
                            .placeholder(R.drawable.gradient_one).networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop()
                            .transform(roundCorners).into(holder.ivCover);
                }
            });
        }

        // Holders are reused across positions, so the tag lets onContainerClick read the event
        // that is bound right now.
        holder.rlContainer.setTag(event);
    }

    private void bindWalk(WalksViewHolder holder, TimelineEvent event) {
        // Fixed label; none of the event's fields are used.
        holder.tvName.setText("Walke");
    }

    private void bindNewPet(NewPetViewHolder holder, TimelineEvent event) {

        // Kept on the holder for NewPetViewHolder.onContainerClick, which sends it to the pet
        // dashboard under "petID".
        holder.petID = event.getPet().getPkAnimal();
        final String petImage = event.getPet().getImage();
        final Transformation roundCorners = new RoundedCornersTransformation(16, 0);
        // The cover shows the pet's own picture, not the event image.
        picasso.load(event.getPet().getImage())
                .placeholder(R.drawable.gradient_one).fit().centerCrop()
                .transform(roundCorners).into(holder.ivCover, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                //Retry from the offline cache if the load failed
                picasso.load(petImage)
                        .placeholder(R.drawable.gradient_one).networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop()
                        .transform(roundCorners).into(holder.ivCover);
            }
        });

        // The label is the localized new-pet text, then ": ", then the pet's name.
        String addedPet = act.getString(R.string.TIMELINE_LBL_NEW_PET_EVENT) + ": " + event.getPet().getName();
        holder.tvName.setText(addedPet);
        holder.rlContainer.setTag(event);

    }


    /**
     * General treatment row: the pet avatar cropped to a circle, an icon for the treatment type,
     * and a background tinted with that type's color.
     */
    private void bindEvent(TimelineViewHolder holder, TimelineEvent event) {
        holder.tvName.setText(event.getName());

        final String petImage = event.getPet().getImage();
        picasso.load(event.getPet().getImage())
                .placeholder(R.drawable.placeholder_pets).fit().transform(new CropCircleTransformation()).into(holder.ivAvatar, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                //Retry from the offline cache if the load failed
                picasso.load(petImage)
                        .placeholder(R.drawable.placeholder_pets).networkPolicy(NetworkPolicy.OFFLINE).fit().transform(new CropCircleTransformation())
                        .into(holder.ivAvatar);
            }
        });
        int drawableInt;
        // Type ids 1 to 7 each have an icon. Any other id gets a transparent placeholder, so no
        // icon is visible.
        switch (event.getTreatment_type().getId()) {
            case 1:
                drawableInt = R.drawable.vaccination;
                break;
            case 2:
                drawableInt = R.drawable.deworming;
                break;
            case 3:
                drawableInt = R.drawable.flea_tick;
                break;
            case 4:
                drawableInt = R.drawable.exams;
                break;
            case 5:
                drawableInt = R.drawable.treatments;
                break;
            case 6:
                drawableInt = R.drawable.appointments;
                break;
            case 7:
                drawableInt = R.drawable.surgeries;
                break;

            default:
                drawableInt = R.drawable.transparent_placeholder;
                break;
        }
        // Bundled icon drawables load through Picasso.with(act), not through the shared picasso
        // field.
        Picasso.with(act).load(drawableInt).fit().into(holder.ivIcon);

        // onMoreOptionsClick reads this back to build the EventPopupMenu for the event.
        holder.ivMoreOptions.setTag(event);

        // mutate() gives this row's background its own drawable state, so setting the color does
        // not tint other rows inflated from the same background resource.
        GradientDrawable drawable = (GradientDrawable) holder.rlContainer.getBackground().mutate();
        // The type's color is appended after "#", so it must be hex such as RRGGBB.
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse.
        drawable.setColor(Color.parseColor("#" + event.getTreatment_type().getColor()));
        holder.rlContainer.setBackground(drawable);

        holder.rlContainer.setTag(event);
    }

    /**
     * Food row. The bag line shows the value, a space and the unit: for example, value 2 and unit
     * "kg" give "2 kg".
     */
    private void bindFood(FoodViewHolder holder, TimelineEvent event) {
        holder.tvName.setText(event.getName());
        // Sent to PetFoodRefactorActivity under "petID" when the row is clicked.
        holder.petID = event.getPet().getPkAnimal();
        unit = event.getUnit();
        holder.tvBag.setText(event.getValue() + " " + unit);
        final String petImage = event.getPet().getImage();
        picasso.load(event.getPet().getImage())
                .placeholder(R.drawable.placeholder_pets).fit().transform(new CropCircleTransformation()).into(holder.ivAvatar, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                //Retry from the offline cache if the load failed
                picasso.load(petImage)
                        .placeholder(R.drawable.placeholder_pets).networkPolicy(NetworkPolicy.OFFLINE).fit().transform(new CropCircleTransformation())
                        .into(holder.ivAvatar);
            }
        });
        int drawableInt = R.drawable.ic_food;
        Picasso.with(act).load(drawableInt).fit().into(holder.ivIcon);


        GradientDrawable drawable = (GradientDrawable) holder.rlContainer.getBackground().mutate();
        // Food rows always use this fixed background color, not the treatment type's color.
        drawable.setColor(Color.parseColor("#F7A38B"));
        holder.rlContainer.setBackground(drawable);

        holder.ivMoreOptions.setTag(event);
        holder.rlContainer.setTag(event);
    }

    private void bindWeight(WeightViewHolder holder, TimelineEvent event) {
        unit = event.getUnit();
        // The title is the weight itself: the value, a space, then the unit.
        holder.tvName.setText(event.getValue() + " " + unit);
        final String petImage = event.getPet().getImage();
        picasso.load(event.getPet().getImage())
                .placeholder(R.drawable.placeholder_pets).fit().transform(new CropCircleTransformation()).into(holder.ivAvatar, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                //Retry from the offline cache if the load failed
                picasso.load(petImage)
                        .placeholder(R.drawable.placeholder_pets).networkPolicy(NetworkPolicy.OFFLINE).fit().transform(new CropCircleTransformation())
                        .into(holder.ivAvatar);
            }
        });
        int drawableInt = R.drawable.ic_weight;
        // Sent to WeightActivity under the key "petId", not "petID", when the row is clicked.
        holder.petID = event.getPet().getPkAnimal();
        Picasso.with(act).load(drawableInt).fit().into(holder.ivIcon);
        GradientDrawable drawable = (GradientDrawable) holder.rlContainer.getBackground().mutate();
        // Every weight row uses this fixed background color.
        drawable.setColor(Color.parseColor("#64CFAF"));
        holder.rlContainer.setBackground(drawable);

        holder.ivMoreOptions.setTag(event);
        holder.rlContainer.setTag(event);

    }

    /**
     * Overdue treatment row. It has the same avatar, icon and tint as bindEvent, and also tags the
     * clear and done buttons for the presenter calls.
     */
    private void bindOverdue(OverdueHolder holder, TimelineEvent event) {
        holder.tvName.setText(event.getName());
        int drawableInt;
        final String petImage = event.getPet().getImage();
        picasso.load(petImage).placeholder(R.drawable.placeholder_pets)
                .transform(new CropCircleTransformation()).fit().into(holder.ivAvatar, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                picasso.load(petImage).placeholder(R.drawable.placeholder_pets)
                        .networkPolicy(NetworkPolicy.OFFLINE).fit().transform(new CropCircleTransformation())
                        .into(holder.ivAvatar);
            }
        });

        // Same id-to-icon table as bindEvent, except that unknown ids fall back to the surgeries
        // icon, not a transparent one.
        switch (event.getTreatment_type().getId()) {
            case 1:
                drawableInt = R.drawable.vaccination;
                break;
            case 2:
                drawableInt = R.drawable.deworming;
                break;
            case 3:
                drawableInt = R.drawable.flea_tick;
                break;
            case 4:
                drawableInt = R.drawable.exams;
                break;
            case 5:
                drawableInt = R.drawable.treatments;
                break;
            case 6:
                drawableInt = R.drawable.appointments;
                break;
            case 7:
                drawableInt = R.drawable.surgeries;
                break;

            default:
                drawableInt = R.drawable.surgeries;
                break;
        }
        Picasso.with(act).load(drawableInt).fit().into(holder.ivIcon);

        GradientDrawable drawable = (GradientDrawable) holder.rlContainer.getBackground().mutate();

        drawable.setColor(Color.parseColor("#" + event.getTreatment_type().getColor()));
        holder.rlContainer.setBackground(drawable);

        holder.rlContainer.setTag(event);
        // Both buttons carry the event, so onClearClick and onDoneClick can pass it to
        // confirmOverdue.
        holder.rlClear.setTag(event);
        holder.rlDone.setTag(event);
    }

    @Override
    public long getHeaderId(int position) {
        // The header id joins the year and month digits. "YYYY-MM-DD hh:mm:ss" gives day
        // "YYYY-MM-DD", then "YYYY" + "MM", then the long YYYYMM, so all events in one month share
        // a header. A null date throws NullPointerException, which is caught and leaves 0; other
        // exceptions are not caught here.
        long toReturn = 0;
        try {
            String date = mEvents.get(position).getDate();
            String[] dateArray = date.split(" ");
            String day = dateArray[0];
            toReturn = Long.valueOf((day.split("-")[0] + day.split("-")[1]).replace("-", ""));
        } catch (NullPointerException e) {

        }
        return toReturn;
    }

    @Override
    public long getSubHeaderId(int position) {

        // The sub-header id is the whole day with the dashes removed, YYYYMMDD, so events share a
        // sub-header only when they fall on the same day. The all-zero date gives 0, the same
        // value as the null fallback.
        long toReturn;
        try {
            String date = mEvents.get(position).getDate();
            String[] dateArray = date.split(" ");
            String day = dateArray[0];
            toReturn = Long.valueOf(day.replace("-", ""));
        } catch (NullPointerException e) {
            e.printStackTrace();
            toReturn = 0;
        }
        return toReturn;
    }

    @Override
    public HeaderHolder onCreateHeaderHolder(ViewGroup parent) {
        // Inflated with the activity's inflater and not attached to the parent; the header
        // decoration places the view itself.
        View v = act.getLayoutInflater().inflate(R.layout.row_timeline_header, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public SubHeaderHolder onCreateSubHeaderHolder(ViewGroup parent) {
        View v = act.getLayoutInflater().inflate(R.layout.row_timeline_subheader, parent, false);
        return new SubHeaderHolder(v);
    }

    @Override
    public void onBindHeaderHolder(HeaderHolder viewholder, int position) {
        String date = mEvents.get(position).getDate();
        String[] dateArray = date.split(" ");
        String month = dateArray[0];
        // The second dash-separated field is the month. For example, "03" becomes 3, which selects
        // index 2 of R.array.months.
        int monthNumber = Integer.valueOf(month.split("-")[1]);

        // A month of 0, as in the all-zero date, is raised to 1 so the array index is never -1.
        // The year text "0000" is still shown.
        if (monthNumber <= 0) {
            monthNumber = 1;
        }
        viewholder.tvMonth.setText(act.getResources().getStringArray(R.array.months)[monthNumber - 1] + " " + month.split("-")[0]);
    }

    @Override
    public void onBindSubHeaderHolder(SubHeaderHolder viewholder, int position) {
        String date = mEvents.get(position).getDate();
        String[] dateArray = date.split(" ");
        // The third dash-separated field of the date part, kept as text, for example "07".
        String day = dateArray[0].split("-")[2];

        String toShow = day + "\n";
        try {
            // On success the label is the day with its leading zero, a newline, and then the
            // weekday abbreviation from format.
            Date date2 = dateFormat.parse(mEvents.get(position).getDate());
            String dayOfTheWeek = format.format(date2);
            toShow += dayOfTheWeek;
            viewholder.tvDate.setText(toShow);
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the Integer round trip drops the leading zero ("07" becomes "7")
            // and no weekday line is shown.
            toShow = Integer.valueOf(day).toString();
            viewholder.tvDate.setText(toShow);
        }
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }

    /**
     * Checks the dates in the given list in place, removing entries that fail, then adopts that
     * list and redraws every row.
     */
    public void setItems(ArrayList<TimelineEvent> items) {

        Iterator<TimelineEvent> iterator = items.iterator();
        while (iterator.hasNext()) {
            TimelineEvent item = iterator.next();
            try {
                // An event whose date is the all-zero string skips parsing and is kept;
                // onBindHeaderHolder then raises its month to 1.
                if (!item.getDate().equals("0000-00-00 00:00:00")) {
                    //Parsing only validates the date; invalid ones are dropped below
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                    formatter.parseDateTime(item.getDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception removes the item: a parse failure, a null date (calling equals on
                // it throws), or a null item. Iterator.remove lets the loop delete entries without
                // a ConcurrentModificationException.
                iterator.remove();
            }
        }

        this.mEvents = items;
        // Full refresh: header and sub-header ids are recomputed from the new list.
        this.notifyDataSetChanged();
    }

    //Overdue treatment
    class OverdueHolder extends RecyclerView.ViewHolder {

        /**
         * Clicking the row opens EventActivity with the event. The clear and done buttons call
         * confirmOverdue with flag 0 or 1 together with the tagged event.
         */
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;
        @BindView(R.id.rlClear)
        RelativeLayout rlClear;
        @BindView(R.id.rlDone)
        RelativeLayout rlDone;

        OverdueHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {
            // The tag is the event set by bindOverdue at bind time, so it matches the row
            // currently shown.
            TimelineEvent event = (TimelineEvent) v.getTag();
            Intent i = new Intent(act, EventActivity.class);
            i.putExtra("extra:event", event);
            act.startActivity(i);

        }

        @OnClick(R.id.rlClear)
        public void onClearClick(View v) {
            mPresenter.confirmOverdue(0, (TimelineEvent) v.getTag());
        }

        @OnClick(R.id.rlDone)
        public void onDoneClick(View v) {
            mPresenter.confirmOverdue(1, (TimelineEvent) v.getTag());
        }
    }

    //Error
    class ErrorHolder extends RecyclerView.ViewHolder {

        /**
         * There is no ButterKnife binding, because no view in the error layout is used.
         */
        ErrorHolder(View v) {
            super(v);
        }
    }

    //General treatment
    class TimelineViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row body opens EventActivity, and the more-options icon opens an EventPopupMenu
         * anchored to that icon.
         */
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.ivMoreOptions)
        ImageView ivMoreOptions;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;

        TimelineViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {
            TimelineEvent event = (TimelineEvent) v.getTag();
            Intent i = new Intent(act, EventActivity.class);
            i.putExtra("extra:event", event);
            act.startActivity(i);
        }

        @OnClick(R.id.ivMoreOptions)
        public void onMoreOptionsClick(View v) {
            TimelineEvent event = (TimelineEvent) v.getTag();
            // The handler only constructs the EventPopupMenu; it keeps no reference to it.
            new EventPopupMenu(act, v, event);
        }
    }


    //Event Photo
    class PhotosViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCover)
        ImageView ivCover;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;

        PhotosViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {
            // Opens PhotoDialog with the event as a Parcelable argument under "extra:event", shown
            // through the support fragment manager with the tag "photo".
            TimelineEvent event = (TimelineEvent) v.getTag();
            PhotoDialog dialog = new PhotoDialog();
            Bundle b = new Bundle();
            b.putParcelable("extra:event", event);
            dialog.setArguments(b);
            dialog.show(act.getSupportFragmentManager(), "photo");

        }
    }

    //Event Weight
    class WeightViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindWeight and read on click to open WeightActivity for that pet.
         */
        int petID;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;
        @BindView(R.id.ivMoreOptions)
        ImageView ivMoreOptions;

        WeightViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {
            Intent i = new Intent(act, WeightActivity.class);
            i.putExtra("petId", petID);
            act.startActivity(i);
        }

        @OnClick(R.id.ivMoreOptions)
        public void onMoreOptionsClick(View v) {
            TimelineEvent event = (TimelineEvent) v.getTag();
            new EventPopupMenu(act, v, event);
        }


    }

    //Event Food
    class FoodViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindFood and sent to PetFoodRefactorActivity under "petID" on click.
         */
        int petID;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_bag)
        TextView tvBag;
        @BindView(R.id.ivMoreOptions)
        ImageView ivMoreOptions;

        FoodViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {
            Intent i = new Intent(act, PetFoodRefactorActivity.class);
            i.putExtra("petID", petID);
            act.startActivity(i);
        }

        @OnClick(R.id.ivMoreOptions)
        public void onMoreOptionsClick(View v) {
            TimelineEvent event = (TimelineEvent) v.getTag();
            new EventPopupMenu(act, v, event);
        }

    }

    //Event New Pet
    class NewPetViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindNewPet and sent to PetDashboardRefactor under "petID" on click.
         */
        int petID;
        @BindView(R.id.ivCover)
        ImageView ivCover;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;

        NewPetViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {

            Intent i = new Intent(act, PetDashboardRefactor.class);
            i.putExtra("petID", petID);
            act.startActivity(i);
        }
    }

    //Event Walks
    class WalksViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        WalksViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * ButterKnife attaches this listener to rlContainer, so the walks layout must contain that
         * id even though no field is bound to it and the handler does nothing.
         */
        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {

        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the month name and year set by onBindHeaderHolder; found with findViewById, not
         * ButterKnife.
         */
        TextView tvMonth;

        HeaderHolder(View v) {
            super(v);
            tvMonth = (TextView) v.findViewById(R.id.tvMonth);
        }
    }

    class SubHeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the day number and weekday set by onBindSubHeaderHolder; found with findViewById.
         */
        TextView tvDate;

        SubHeaderHolder(View v) {
            super(v);
            tvDate = (TextView) v.findViewById(R.id.tvDate);

        }
    }

}
