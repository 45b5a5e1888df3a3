package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FAQOverviewActivityTest {

    @Test
    public void eachOfTheFiveCategoriesShowsItsQuestionsWithTheirAnswersAndAskAQuestionMails() {
        Activity settings = MainSettingsActivityTest.openSettings();
        MainSettingsActivityTest.click(settings, R.id.settings_menu_faq);
        Activity faq = AppRunner.follow(settings);
        assertEquals(FAQOverviewActivity.class, faq.getClass());

        int[][] categories = {
                {R.id.faq_content, R.array.faq_content_questions, R.array.faq_content_answers},
                {R.id.faq_technics, R.array.faq_technics_questions, R.array.faq_technics_answers},
                {R.id.faq_costs, R.array.faq_costs_questions, R.array.faq_costs_answers},
                {R.id.faq_future, R.array.faq_future_questions, R.array.faq_future_answers},
                {R.id.faq_terms, R.array.faq_legal_questions, R.array.faq_legal_answers}};
        for (int[] category : categories) {
            MainSettingsActivityTest.click(faq, category[0]);
            Activity detail = AppRunner.follow(faq);
            assertEquals(FAQDetailActivity.class, detail.getClass());
            List<String> expected = new ArrayList<>();
            String[] questions = faq.getResources().getStringArray(category[1]);
            String[] answers = faq.getResources().getStringArray(category[2]);
            for (int i = 0; i < questions.length; i++) {
                expected.add(questions[i]);
                expected.add(answers[i]);
            }
            assertEquals(expected, AppRunner.texts(detail.findViewById(R.id.faq_detail_content)));
        }

        MainSettingsActivityTest.click(faq, R.id.faq_question_button);
        Intent chooser = shadowOf(faq).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@spotguide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
