/*
 * Shows one FAQ category as a vertical list of question and answer rows. A caller uses start to
 * pass two string-array resource ids and a title as extras. onCreate reads them back, loads both
 * arrays from resources and checks that they pair up. showFaqItems then inflates one row per pair
 * into detailContent, reading the arrays from the fields onCreate filled.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class FAQDetailActivity extends BaseActivity {
    @Bind(R.id.faq_detail_toolbar)
    Toolbar toolbar;

    @Bind(R.id.faq_detail_content)
    LinearLayout detailContent;

    /**
     * Parallel to answers: index i of each array holds one question and its answer.
     */
    private String[] questions;
    private String[] answers;

    /**
     * The two ints are string-array resource ids, not counts; the extra keys written here must
     * match the ones onCreate reads.
     */
    public static void start(Activity activity, int faqQuestions, int faqAnswers, String faqTitle) {
        Intent starter = new Intent(activity.getApplicationContext(), FAQDetailActivity.class);
        starter.putExtra("extraQuestionsArray", faqQuestions);
        starter.putExtra("extraAnswersArray", faqAnswers);
        starter.putExtra("extraTitle", faqTitle);
        activity.startActivity(starter);
        // Called after startActivity so the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Each row is inflated with attachToRoot false, so the parent supplies layout params but the
     * row is attached only by the explicit addView; with three questions, three rows are appended
     * in array order.
     */
    private void showFaqItems() {
        for (int i = 0; i < questions.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.faq_question_layout, detailContent, false);
            TextView question = view.findViewById(R.id.question);
            TextView answer = view.findViewById(R.id.answer);

            question.setText(questions[i]);
            answer.setText(answers[i]);

            detailContent.addView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("extraTitle"));
        }

        // -1 is the fallback when an extra is absent.
        final int faqQuestions = getIntent().getIntExtra("extraQuestionsArray", -1);
        final int faqAnswers = getIntent().getIntExtra("extraAnswersArray", -1);

        if (faqQuestions == -1 && faqAnswers == -1) {
            throw new IllegalStateException("Questions and answers string array should be provided");
        }

        // getStringArray throws Resources.NotFoundException if an id is not a string-array
        // resource.
        questions = getResources().getStringArray(faqQuestions);
        answers = getResources().getStringArray(faqAnswers);

        // Guards showFaqItems, which indexes answers with each question's index.
        if (questions.length != answers.length) {
            throw new IllegalStateException("Questions and answers should be the same size");
        }

        // Runs last because it needs both the bound views and the loaded arrays.
        showFaqItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen; every item is reported as handled because the method
        // returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }
}
