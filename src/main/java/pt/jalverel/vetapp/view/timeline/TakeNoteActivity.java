/*
 * Shows the note layout, wires a new TakeNotePresenter to this screen as its TakeNoteView, and
 * binds the layout's views; getContext reports no context to callers.
 */
package pt.jalverel.vetapp.view.timeline;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.timelineevents.TakeNotePresenter;

public class TakeNoteActivity extends AppCompatActivity implements TakeNoteView {

    TakeNotePresenter mPresenter;

    @Override
    protected @Nullable void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_note);
        // As in PhotoActivity, the presenter is created and attached on each onCreate, so a
        // recreated activity gets a new one.
        mPresenter = new TakeNotePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
    }

    @Override
    public Context getContext() {
        return null;
    }
}
