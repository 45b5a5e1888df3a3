/*
 * Abstract base for recycler rows that offer a primary action on a title and a secondary action on
 * a footer. It keeps the row's context and binds annotated subclass fields when constructed.
 */
package nl.briterel.ui.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import rx.Subscription;

abstract public class StringActionViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private Context context;
    /**
     * The results this holder was last bound to. DashboardAdapter cancels them on the next bind.
     */
    public Subscription subscription;


    public StringActionViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.context = itemView.getContext();
        // Runs in the base constructor, so annotated subclass fields are filled before the
        // subclass constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Subclasses decide what the primary action does with the given title.
     */
    public abstract void onPrimaryAction(String title);

    public abstract void onSecondaryAction(String footer);
}
