/*
 * Prompt that offers to download a map from a given URL. create shows the dialog, stores the URL
 * and records an Activity context as owner. Each of the three buttons closes the dialog: not now
 * does nothing more, don't remind also saves a flag through SharedPrefsCacheStore, and download
 * also opens MapSettingsActivity with the owner activity and the URL.
 */
package nl.briterel.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.briterel.R;
import nl.briterel.ui.activities.MapSettingsActivity;

public class DownloadMapPromptDialog extends AppCompatDialog {

    private String mapUrl;

    private DownloadMapPromptDialog(Context context) {
        super(context);
    }

    public static DownloadMapPromptDialog create(Context context, String mapUrl) {
        DownloadMapPromptDialog dialog = new DownloadMapPromptDialog(context);
        // show runs onCreate before mapUrl is set, which works because mapUrl is only read later,
        // when download is clicked.
        dialog.show();
        dialog.setMapUrl(mapUrl);
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        return dialog;
    }

    private void setMapUrl(String url) {
        this.mapUrl = url;
    }

    @OnClick(R.id.dont_remind)
    void dontRemindClicked() {
        SharedPrefsCacheStore.getInstance().setMapsDownloadDontRemind(getContext());
        dismiss();
    }

    @OnClick(R.id.download)
    void downloadClicked() {
        dismiss();
        MapSettingsActivity.start(getOwnerActivity(), mapUrl);
    }

    @OnClick(R.id.not_now)
    void notNowClicked() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_map);
        ButterKnife.bind(this);
    }
}
