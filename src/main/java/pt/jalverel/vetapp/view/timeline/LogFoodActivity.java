/*
 * Shows the food-logging screen. onCreate sets the layout, creates a LogFoodPresenter and attaches
 * this activity as its view, then lets ButterKnife bind any annotated fields of the activity.
 */
package pt.jalverel.vetapp.view.timeline;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.timelineevents.LogFoodPresenter;

public class LogFoodActivity extends AppCompatActivity implements LogFoodView {

    LogFoodPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_food);

        mPresenter = new LogFoodPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
    }

    @Override
    public Context getContext() {
        return null;
    }

}
