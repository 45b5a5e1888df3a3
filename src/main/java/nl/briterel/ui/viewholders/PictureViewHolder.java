/*
 * Shows one picture file in a recycler list row and passes taps on the row to the adapter's
 * listener, together with the file last bound. The constructor binds mPictureView and the click
 * handler through ButterKnife; bindPicture sets the file that a later tap reports.
 */
package nl.briterel.ui.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.File;

import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.PictureAdapter;

public class PictureViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.picture)
    ImageView mPictureView;

    private PictureAdapter.OnPictureClickListener listener;
    private Context context;

    /**
     * Set by bindPicture and read on click; null until the first bind.
     */
    private File currentFile;

    public PictureViewHolder(View itemView, PictureAdapter.OnPictureClickListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bindPicture(File picture) {
        this.currentFile = picture;
        // fit() scales the image to the ImageView's measured size and waits for layout if the view
        // is not measured yet.
        Picasso.with(context)
                .load(this.currentFile)
                .fit()
                .into(mPictureView);
    }

    @OnClick(R.id.album_item_root)
    void onItemClicked() {
        // Holders are reused, so this reports whichever file was bound most recently.
        listener.onPictureClick(this.currentFile);
    }
}
