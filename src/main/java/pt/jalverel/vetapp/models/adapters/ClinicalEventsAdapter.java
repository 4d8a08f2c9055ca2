/*
 * Shows TimelineEvent rows in a RecyclerView with two row layouts, overdue and standard. Through
 * DoubleHeaderAdapter it also supplies month headers and day subheaders, all taken from the
 * event's "yyyy-MM-dd HH:mm:ss" date string. Each bind method stores the event as the tag of its
 * clickable views, and the inner holders' click handlers read it back. A container tap opens
 * EventActivity, done and clear on an overdue row call the presenter's confirmOverdue, and the
 * more-options icon builds an EventPopupMenu. Header and subheader ids group positions whose date
 * strings share a month or a day.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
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

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.presenter.timelineevents.ClinicalEventsPresenter;
import pt.jalverel.vetapp.utils.EventPopupMenu;
import pt.jalverel.vetapp.view.timeline.EventActivity;

public class ClinicalEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        DoubleHeaderAdapter<ClinicalEventsAdapter.HeaderHolder, ClinicalEventsAdapter.SubHeaderHolder> {

    public static final int VIEW_TYPE_TREATMENT = 1;
    /**
     * Chooses only the layout; it is compared with the result of isOverdue, not with a treatment
     * type id.
     */
    public static final int VIEW_TYPE_OVERDUE = 5;

    PetableActivity act;
    ArrayList<TimelineEvent> mEvents;
    private SimpleDateFormat format;
    private SimpleDateFormat dateFormat;

    ClinicalEventsPresenter mPresenter;

    public ClinicalEventsAdapter(PetableActivity act, ClinicalEventsPresenter presenter, ArrayList<TimelineEvent> events) {
        this.act = act;
        mEvents = events;
        mPresenter = presenter;
        // "EEE" formats the abbreviated weekday name in the default locale for the second line of
        // each subheader.
        this.format = new SimpleDateFormat("EEE");
        try {
            // The pattern must match the whole event date string, or onBindSubHeaderHolder falls
            // back to showing only the day.
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemViewType(int position) {
        TimelineEvent event = mEvents.get(position);
        int viewType = event.getTreatment_type().getId();
        // The layout depends only on isOverdue, so overdue events of any treatment type share one
        // row design.
        return event.isOverdue() ? VIEW_TYPE_OVERDUE : VIEW_TYPE_TREATMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_OVERDUE:
                holder = new ClinicalEventsAdapter.OverdueHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_overdue, parent, false));
                break;
            default:
                holder = new ClinicalEventsAdapter.TimelineViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_timeline_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimelineEvent event = mEvents.get(position);
        // Recomputing the type from the same position makes the cast below match the holder class
        // that onCreateViewHolder built for that type.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_OVERDUE:
                bindOverdue((ClinicalEventsAdapter.OverdueHolder) holder, event);
                break;
            default:
                bindEvent((ClinicalEventsAdapter.TimelineViewHolder) holder, event);
                break;
        }
    }

    private void bindEvent(ClinicalEventsAdapter.TimelineViewHolder holder, TimelineEvent event) {
        holder.tvName.setText(event.getName());
        Picasso.with(act).load(event.getPet().getImage())
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.placeholder_pets)
                .into(holder.ivAvatar);
        // The event travels to onMoreOptionsClick as this view's tag.
        holder.ivMoreOptions.setTag(event);
        final TreatmentType treatmentType = event.getTreatment_type();
        int drawableInt;
        // Treatment type ids 1 to 7 each map to an icon; any other id gets a transparent
        // placeholder, so the row shows no icon.
        switch (treatmentType.getId()) {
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
        Picasso.with(act).load(drawableInt).into(holder.ivIcon);
        // mutate() gives this row its own drawable state, so tinting does not recolor other rows
        // that share the same background. The cast requires the layout's background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) holder.rlContainer.getBackground().mutate();
        // The stored color has no leading '#', so "FF8800" becomes "#FF8800". A value that
        // Color.parseColor cannot read throws IllegalArgumentException.
        drawable.setColor(Color.parseColor("#" + event.getTreatment_type().getColor()));
        holder.rlContainer.setBackground(drawable);
        holder.rlContainer.setTag(event);
    }

    private void bindOverdue(ClinicalEventsAdapter.OverdueHolder holder, TimelineEvent event) {
        holder.tvName.setText(event.getName());
        // This matches bindEvent, except that the overdue row has no more-options icon to tag.
        Picasso.with(act).load(event.getPet().getImage()).placeholder(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(holder.ivAvatar);
        TreatmentType treatmentType = event.getTreatment_type();
        int drawableInt;
        switch (treatmentType.getId()) {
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
        Picasso.with(act).load(drawableInt).into(holder.ivIcon);
        GradientDrawable drawable = (GradientDrawable) holder.rlContainer.getBackground().mutate();
        drawable.setColor(Color.parseColor("#" + event.getTreatment_type().getColor()));
        holder.rlContainer.setBackground(drawable);
        holder.rlContainer.setTag(event);
        // onClearClick and onDoneClick read the event from these tags.
        holder.rlClear.setTag(event);
        holder.rlDone.setTag(event);
    }

    @Override
    public long getHeaderId(int position) {
        long headerId = 0;
        try {
            String date = mEvents.get(position).getDate().split(" ")[0];
            // The date part "yyyy-MM-dd" becomes the number yyyyMM, so every event in one month
            // shares a header. Only NullPointerException is caught, and a null date gives id 0. A
            // malformed string still throws NumberFormatException or
            // ArrayIndexOutOfBoundsException.
            headerId = Long.valueOf((date.split("-")[0] + date.split("-")[1]).replace("-", ""));
        } catch (NullPointerException e) {
        }
        return headerId;
    }

    @Override
    public long getSubHeaderId(int position) {
        long longValue = 0;
        try {
            // Stripping the dashes from "yyyy-MM-dd" gives yyyyMMdd, one subheader per calendar
            // day. A null date prints the trace and returns 0.
            longValue = Long.valueOf(mEvents.get(position).getDate().split(" ")[0].replace("-", ""));

        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        return longValue;
    }

    @Override
    public ClinicalEventsAdapter.HeaderHolder onCreateHeaderHolder(ViewGroup parent) {
        View v = act.getLayoutInflater().inflate(R.layout.row_timeline_header, parent, false);
        return new ClinicalEventsAdapter.HeaderHolder(v);
    }

    @Override
    public ClinicalEventsAdapter.SubHeaderHolder onCreateSubHeaderHolder(ViewGroup parent) {
        View v = act.getLayoutInflater().inflate(R.layout.row_timeline_subheader, parent, false);
        return new ClinicalEventsAdapter.SubHeaderHolder(v);
    }

    @Override
    public void onBindHeaderHolder(ClinicalEventsAdapter.HeaderHolder viewholder, int position) {
        String date = mEvents.get(position).getDate().split(" ")[0];
        int month = Integer.valueOf(date.split("-")[1]);
        // Months are 1-based, so month "01" reads index 0 of the months array. The header reads as
        // the month name followed by the year.
        viewholder.tvMonth.setText(act.getResources().getStringArray(R.array.months)[month - 1] + " " + date.split("-")[0]);
    }

    @Override
    public void onBindSubHeaderHolder(ClinicalEventsAdapter.SubHeaderHolder viewholder, int position) {

        // This is the zero-padded day field, such as "05" for the fifth.
        String day = mEvents.get(position).getDate().split(" ")[0].split("-")[2];

        try {
            // The day number goes on the first line and the weekday on the second. If parsing
            // fails, Integer.valueOf strips the padding, so "05" shows as "5".
            viewholder.tvDate.setText(day + "\n" + format.format(dateFormat.parse(mEvents.get(position).getDate())));
        } catch (ParseException e) {
            e.printStackTrace();
            viewholder.tvDate.setText("" + Integer.valueOf(day));
        }
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }

    /**
     * A full refresh also makes the decoration ask again for the header and subheader ids of every
     * position.
     */
    public void setItems(ArrayList<TimelineEvent> items) {
        mEvents = items;
        notifyDataSetChanged();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvMonth;

        HeaderHolder(View v) {
            super(v);
            tvMonth = (TextView) v.findViewById(R.id.tvMonth);
        }
    }

    class SubHeaderHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        SubHeaderHolder(View v) {
            super(v);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
        }
    }

    /**
     * This holder is an inner, non-static class, so its handlers can reach the adapter's act and
     * mPresenter. ButterKnife.bind fills the annotated fields.
     */
    class OverdueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.rlDone)
        RelativeLayout rlDone;
        @BindView(R.id.rlClear)
        RelativeLayout rlClear;

        OverdueHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v) {
            TimelineEvent event = (TimelineEvent) v.getTag();
            Intent i = new Intent(act, EventActivity.class);
            // The event is passed under the key "extra:event". EventActivity must read that same
            // key.
            i.putExtra("extra:event", event);
            act.startActivity(i);
        }

        @OnClick(R.id.rlClear)
        public void onClearClick(View v) {
            // 0 marks a clear and 1 marks a done. The presenter decides what each means for the
            // tagged event.
            mPresenter.confirmOverdue(0, (TimelineEvent) v.getTag());
        }

        @OnClick(R.id.rlDone)
        public void onDoneClick(View v) {
            mPresenter.confirmOverdue(1, (TimelineEvent) v.getTag());
        }
    }

    class TimelineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.ivMoreOptions)
        ImageView ivMoreOptions;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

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
            // The menu is created with the tapped icon as its anchor and the event. This handler
            // does nothing more with it.
            EventPopupMenu popUpMenu = new EventPopupMenu(act, v, event);
        }
    }
}
