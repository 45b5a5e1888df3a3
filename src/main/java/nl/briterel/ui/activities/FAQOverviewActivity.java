/*
 * Lists FAQ categories, opens FAQDetailActivity for the one tapped, and offers an email chooser
 * for sending a question. Each category handler pairs a questions array with its answers array and
 * a title, and passes them through openFaqDetail to FAQDetailActivity.start. The detail screen's
 * equal-length check relies on that per-category pairing of the two array ids.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.briterel.R;

public class FAQOverviewActivity extends BaseActivity {
    @Bind(R.id.faq_overview_toolbar)
    Toolbar toolbar;

    public static void start(Activity activity) {
        Intent starter = new Intent(activity.getApplicationContext(), FAQOverviewActivity.class);
        activity.startActivity(starter);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Arguments are string-array resource ids; the detail screen loads the arrays itself.
     */
    public void openFaqDetail(int faqQuestions, int faqAnswers, String faqTitle) {
        FAQDetailActivity.start(this, faqQuestions, faqAnswers, faqTitle);
    }

    @OnClick(R.id.faq_question_button)
    public void askQuestion() {
        // The message/rfc822 type limits the chooser to apps that handle email-style messages;
        // EXTRA_EMAIL must be a String array, not a single string.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_SUBJECT, "Question");
        i.putExtra(Intent.EXTRA_TEXT, "Hi SpotGuide!\n\n" + "I have a question about ...");
        i.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@spotguide.example" });

        // A null title leaves the chooser title to the system; wrapping in createChooser makes the
        // app picker appear each time.
        startActivity(Intent.createChooser(i, null));
    }

    @OnClick(R.id.faq_content)
    public void faqContent() {
        // The title string is shown as-is in the detail screen's toolbar.
        openFaqDetail(R.array.faq_content_questions, R.array.faq_content_answers, "theContent");
    }

    @OnClick(R.id.faq_costs)
    public void faqCosts() {
        openFaqDetail(R.array.faq_costs_questions, R.array.faq_costs_answers, "theCosts");
    }

    @OnClick(R.id.faq_future)
    public void faqFuture() {
        openFaqDetail(R.array.faq_future_questions, R.array.faq_future_answers, "theFuture");
    }

    @OnClick(R.id.faq_technics)
    public void faqTechnics() {
        openFaqDetail(R.array.faq_technics_questions, R.array.faq_technics_answers, "theTechnics");
    }

    @OnClick(R.id.faq_terms)
    public void faqTerms() {
        // The terms category uses the legal question and answer arrays.
        openFaqDetail(R.array.faq_legal_questions, R.array.faq_legal_answers, "theTerms");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_overview);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("FAQ");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same up-navigation handling as the detail screen: finish on home, and return true for
        // any item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }
}
