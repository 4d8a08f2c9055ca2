/*
 * Screen that inflates activity_edit_wheight, creates an EditWheightPresenter and attaches itself
 * before ButterKnife binds it. It declares no bound fields or click handlers. getContext returns
 * the activity itself to satisfy PetableView.
 */
package pt.jalverel.vetapp.view.timeline;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.timelineevents.EditWheightPresenter;

public class EditWheightActivity extends AppCompatActivity implements EditWheightView {

    //region ROOT

    EditWheightPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wheight);
        mPresenter = new EditWheightPresenter();
        // The presenter is attached before ButterKnife.bind runs, so at that point no bound views
        // exist yet.
        mPresenter.attachView(this);

        ButterKnife.bind(this);
    }

    @Override
    public Context getContext() {
        return EditWheightActivity.this;
    }


    //endregion
}
