/*
 * Displays one timeline event's photo and name in a dialog, with a menu to edit or delete that
 * event. The event comes from the fragment arguments under EXTRA_EVENT. Each dialog builds its own
 * Picasso instance, keeps it in mPicasso and shuts it down when the view is destroyed. Edit and
 * delete both require network access: edit opens EditPhotoActivity with the same event, and delete
 * goes through DeleteEventRequest and closes the dialog only once deletion is reported.
 */
package pt.jalverel.vetapp.view.timeline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.utils.DeleteEventRequest;

public class PhotoDialog extends DialogFragment implements PopupMenu.OnMenuItemClickListener{

    /**
     * The loading view stays visible until the image load succeeds, falls back or is skipped.
     */
    @BindView(R.id.ivPhoto) ImageView ivPhoto;
    @BindView(R.id.vLoading) View vLoading;
    @BindView(R.id.tvTitle) TextView tvTitle;

    TimelineEvent mEvent;
    private Picasso mPicasso;

    /**
     * This key is used both for the fragment argument and for the extra passed to
     * EditPhotoActivity.
     */
    public static final String EXTRA_EVENT = "extra:event";

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_fragment_photo, container, false);
        ButterKnife.bind(this, v);


        // The caller must put a TimelineEvent under EXTRA_EVENT in the arguments, because mEvent
        // is dereferenced right below.
        mEvent = getArguments().getParcelable(EXTRA_EVENT);
        // The second OkHttpDownloader argument is the disk cache size limit, set here to
        // Integer.MAX_VALUE bytes so previously fetched photos can be served later by the offline
        // fallback.
        final Picasso picasso = new Picasso.Builder(getActivity())
                .downloader(new OkHttpDownloader(getActivity(), Integer.MAX_VALUE))
                .build();
        mPicasso = picasso;

        // A null or empty image address skips the network and shows the gradient drawable instead.
        if (mEvent.getImage() != null && !mEvent.getImage().equals("")){
            picasso.load(mEvent.getImage())
                    .placeholder(R.drawable.gradient_one)
                    .fit().centerCrop()
                    .into(ivPhoto, new Callback() {
                        @Override
                        public void onSuccess() {
                            vLoading.setVisibility(View.GONE);
                        }

                        // A failed load retries with NetworkPolicy.OFFLINE, which serves only what
                        // Picasso already has cached; the spinner is hidden whether or not that
                        // retry finds anything.
                        @Override
                        public void onError() {
                            // Fall back to the cached copy when the network load fails
                            picasso.load(mEvent.getImage())
                                    .placeholder(R.drawable.gradient_one)
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .fit().centerCrop()
                                    .into(ivPhoto);
                            vLoading.setVisibility(View.GONE);
                        }
                    });
        }else{
            picasso.load(R.drawable.gradient_one).fit().into(ivPhoto);
            vLoading.setVisibility(View.GONE);
        }

        if (mEvent.getImage() == null){
            vLoading.setVisibility(View.GONE);
        }

        tvTitle.setText(mEvent.getName());

        // The window background is made transparent so only the inflated layout's own drawing
        // shows around the dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shutting down releases this dialog's Picasso instance, and clearing the field stops a
        // second onDestroyView from shutting it down again.
        if (mPicasso != null) {
            mPicasso.shutdown();
            mPicasso = null;
        }
    }

    @OnClick(R.id.moreOptions)
    public void onMoreOptionsClick(View v){
        // The popup is themed through a wrapper context so it uses AppThemeVariant instead of the
        // activity's theme.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant), v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_row_event);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no connection neither action runs: a toast is shown and false reports the item as
        // unhandled.
        if (!PetableApplication.get(getActivity()).isNetworkConnected()){
            Toast.makeText(getActivity(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
            return false;
        }

        switch (item.getItemId()) {
            case R.id.menu_row_edit:
                Intent i = new Intent(getActivity(), EditPhotoActivity.class);
                i.putExtra(EXTRA_EVENT, mEvent);
                // The "edit" flag tells EditPhotoActivity it received an existing event rather
                // than a new one.
                i.putExtra("edit", true);
                startActivity(i);
                dismiss();
                return true;
            case R.id.menu_row_delete:
                // The host activity must be a PetableActivity or this cast throws; the dialog is
                // dismissed only from onEventDeleted, so a cancelled or failed delete leaves it
                // open.
                new DeleteEventRequest().withLoading(vLoading).withConfirm((PetableActivity) getActivity())
                        .eventId(mEvent.getId()).callback(new DeleteEventRequest.DeleteCallback() {
                    @Override
                    public void onEventDeleted() {
                        dismiss();
                    }
                }).delete();
                return true;
            default:
                return false;
        }
    }
}
