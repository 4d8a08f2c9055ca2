/*
 * Shows a popup for one timeline event as soon as it is constructed and handles the pick itself:
 * the constructor keeps the activity and event, and onMenuItemClick uses them either to open
 * EditEventActivity with the event or to start a DeleteEventRequest for its id.
 */
package pt.jalverel.vetapp.utils;

import android.content.Intent;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.view.timeline.EditEventActivity;

/**
 * The edit/delete menu of an event row. Creating it shows it at the anchor.
 */
public class EventPopupMenu implements PopupMenu.OnMenuItemClickListener {

    private PetableActivity act;
    private TimelineEvent event;

    public EventPopupMenu(PetableActivity act, View anchor, TimelineEvent event) {
        this.act = act;
        this.event = event;

        // The themed wrapper gives the popup AppThemeVariant's styling instead of the activity's
        // own theme.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(act, R.style.AppThemeVariant), anchor);
        // The listener is set before show() so no pick can be missed.
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_row_event);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit and delete both need the network; offline, the click shows a toast and is reported
        // unhandled.
        if (!PetableApplication.get(act).isNetworkConnected()) {
            Toast.makeText(act, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
            return false;
        }

        switch (item.getItemId()) {
            case R.id.menu_row_edit:
                Intent i = new Intent(act, EditEventActivity.class);
                i.putExtra(EditEventActivity.EXTRA_EVENT, event);
                act.startActivity(i);
                return true;
            case R.id.menu_row_delete:
                new DeleteEventRequest().withConfirm(act).eventId(event.getId()).delete();
                return true;
            // Any other id returns false, leaving the click to the menu's default handling.
            default:
                return false;
        }
    }
}
