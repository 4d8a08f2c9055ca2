/*
 * Shows the photo editing layout and wires a new PhotoPresenter to this screen as its PhotoView,
 * then binds the layout's views.
 */
package pt.jalverel.vetapp.view.timeline;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.timelineevents.PhotoPresenter;

public class PhotoActivity extends AppCompatActivity implements PhotoView {

    PhotoPresenter mPresenter;

    @Override
    protected @Nullable void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // The presenter is created and attached on each onCreate, so a recreated activity gets a
        // fresh presenter.
        mPresenter = new PhotoPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void initView() {

    }
}
