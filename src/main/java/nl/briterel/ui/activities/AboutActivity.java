/*
 * Static screen. start opens it with a slide-in from the right. onCreate inflates the layout,
 * binds the toolbar and shows the title with an up arrow, which BaseActivity handles.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import nl.briterel.briterel.R;

/**
 * A short text about the app; the layout holds it.
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.about_toolbar)
    Toolbar toolbar;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), AboutActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because binding searches the inflated views for
        // about_toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.title_about));
    }
}
