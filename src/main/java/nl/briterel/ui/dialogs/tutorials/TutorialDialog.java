/*
 * Shows a full-screen dialog that steps through a tutorial's layouts one page at a time, and sets
 * the tutorial's flag in SharedPrefsCacheStore when it closes. showTutorial stores the tutorial
 * before calling show, because onCreate reads it to inflate page 0. Each continue click either
 * swaps in the next layout and rebinds ButterKnife so that page's continue button is wired, or
 * dismisses on the last page.
 */
package nl.briterel.ui.dialogs.tutorials;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.Tutorial;
import nl.briterel.briterel.R;

public class TutorialDialog extends AppCompatDialog {

    private Tutorial tutorial;
    private int pageIndex = 0;

    private TutorialDialog(Context context) {
        super(context, R.style.TutorialDialog);
    }

    public static TutorialDialog showTutorial(Context context, Tutorial tutorial) {
        TutorialDialog tutorialDialog = new TutorialDialog(context);
        tutorialDialog.setTutorial(tutorial);
        tutorialDialog.show();
        // Stretches the dialog window to fill the screen in both directions once it is shown.
        tutorialDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return tutorialDialog;
    }

    private void setTutorial(Tutorial tutorial) {
        this.tutorial = tutorial;
    }
    
    @OnClick(R.id.tutorial_continue)
    void continueClicked() {
        // Worked case: with 3 layouts, clicks on pages 0 and 1 advance to 1 and 2, and the click
        // on page 2 (2 == 3 - 1) dismisses; with a single layout the first click dismisses.
        if (pageIndex == tutorial.getLayoutCount() - 1) {
            dismiss();
        } else {
            pageIndex += 1;
            setContentView(tutorial.getLayout(pageIndex));
            // Unbind then bind again so the binder finds the continue button in the layout just
            // set; the previous listener was attached to the replaced view.
            ButterKnife.unbind(this);
            ButterKnife.bind(this);
        }
    }
    
    @Override
    public void dismiss() {
        // Runs on every dismiss, including the one from the last page, so the flag is set however
        // the dialog is closed through this method.
        SharedPrefsCacheStore.getInstance().setFlag(getContext(), tutorial, true);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tutorial.getLayout(pageIndex));
        ButterKnife.bind(this);
    }
}
