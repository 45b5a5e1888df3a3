/*
 * start passes the Area as a Serializable extra, and onCreate reads it back to fill the title and
 * the description text. The screen shows no other data.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import nl.briterel.model.Area;
import nl.briterel.briterel.R;

/**
 * An area of a city: its name as the title and its description.
 */
public class AreaDetailActivity extends BaseActivity {

    /**
     * Intent key that start and onCreate must share for the extra to be found.
     */
    private static String areaExtra = "EXTRA_AREA";

    @Bind(R.id.area_detail_toolbar)
    Toolbar toolbar;
    @Bind(R.id.area_detail_description)
    TextView descriptionView;

    public static void start(Activity activity, Area area) {
        Intent intent = new Intent(activity.getApplicationContext(), AreaDetailActivity.class);
        intent.putExtra(areaExtra, area);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_detail);
        ButterKnife.bind(this);

        // Precondition: the screen was opened through start, which always sets this extra;
        // otherwise area is null here.
        Area area = (Area) getIntent().getSerializableExtra(areaExtra);
        setupToolbar(toolbar, area.getName());
        descriptionView.setText(area.getDescription());
    }
}
