/*
 * Album screen. onCreate sets up a three-column grid, and onResume rebuilds the adapter from the
 * album folder each time the screen comes back. A tap is passed back through
 * OnPictureClickListener and opens PictureActivity for that file.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.briterel.images.ImageUtils;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.PictureAdapter;

/**
 * Grid of the photos saved in the album folder; a tap opens the photo. The folder is read on every
 * resume, so a photo deleted in the picture screen is gone on return.
 */
public class AlbumActivity extends BaseActivity implements PictureAdapter.OnPictureClickListener {

    @Bind(R.id.album_toolbar)
    Toolbar toolbar;
    @Bind(R.id.album_recycler_view)
    RecyclerView recyclerView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), AlbumActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.title_album));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<File> pictures = new ArrayList<>();
        // listFiles returns null on an I/O error or when the path is not a directory, which leaves
        // the grid empty instead of crashing.
        File[] files = ImageUtils.getAlbumDir(this).listFiles();
        if (files != null) {
            // Files sort by path, so within one name prefix the timestamps from saveBitmap put
            // older photos first, e.g. x_100.jpg before x_200.jpg.
            Arrays.sort(files);
            pictures.addAll(Arrays.asList(files));
        }
        // A new adapter on each resume replaces the whole previous list.
        recyclerView.setAdapter(new PictureAdapter(pictures, this));
    }

    @Override
    public void onPictureClick(File picture) {
        PictureActivity.start(this, picture);
    }
}
