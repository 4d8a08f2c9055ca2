package pt.jalverel.vetapp.models.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.news.NewsDetailActivity;

/**
 * Push news (inbox) rows (image, title, date); tapping a row opens NewsDetailActivity with the
 * whole item as EXTRA_NEWS.
 */
public class PushAdapter extends RecyclerView.Adapter<PushAdapter.PushViewHolder> {

    MenuBarActivity act;
    ArrayList<News> mNews;

    public PushAdapter(MenuBarActivity act, ArrayList<News> news) {
        this.act = act;
        this.mNews = news;
    }

    @Override
    public PushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_news, parent, false);
        return new PushViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PushViewHolder holder, int position) {
        final News news = mNews.get(position);
        holder.tvTitle.setText(news.getTitle());
        // Only the day part of "yyyy-MM-dd HH:mm:ss" is shown, as in NewsDetailActivity.
        holder.tvDate.setText(news.getDate() != null ? news.getDate().split(" ")[0] : "");

        // Picasso rejects an empty path, so items without an image get the placeholder one.
        String image = TextUtils.isEmpty(news.getImage()) ? News.getPlaceHolderNewsImage() : news.getImage();
        PetableApplication.get(act)
                .getPicasso()
                .load(image)
                .placeholder(R.drawable.gradient_news)
                .fit()
                .centerCrop()
                .into(holder.ivCover);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.startActivity(new Intent(act, NewsDetailActivity.class)
                        .putExtra(NewsDetailActivity.EXTRA_NEWS, news));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNews.size();
    }

    /**
     * Replaces the list reference as given and redraws every row.
     */
    public void setItems(ArrayList<News> items) {
        mNews = items;
        notifyDataSetChanged();
    }

    class PushViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle, tvDate;

        PushViewHolder(View v) {
            super(v);
            ivCover = (ImageView) v.findViewById(R.id.ivCover);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
        }
    }
}
