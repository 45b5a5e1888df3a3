/*
 * Opens the FAQ overview from settings and walks each of its five category buttons into
 * FAQDetailActivity, checking the detail content against that category's question and answer
 * string arrays. It then checks the mail that the ask-a-question button prepares. It reuses
 * MainSettingsActivityTest's openSettings, click and mailFrom, so it starts from the same
 * chosen-city dashboard.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FAQOverviewActivityTest {

    @Test
    public void fiveCategoriesShowTheirQuestionsWithAnswersAndAskAQuestionMails() {
        Activity settings = MainSettingsActivityTest.openSettings();
        MainSettingsActivityTest.click(settings, R.id.settings_menu_faq);
        Activity faq = AppRunner.follow(settings);

        // Each row holds a category button id, then its questions array and its answers array; the
        // terms button is paired with the legal arrays.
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
            List<String> texts = AppRunner.texts(detail.findViewById(R.id.faq_detail_content));
            String[] questions = faq.getResources().getStringArray(category[1]);
            // Texts alternate question and answer, so a category with 4 questions yields 8 texts,
            // with the answer to question i at index 2i+1.
            assertEquals(2 * questions.length, texts.size());
            for (int i = 0; i < questions.length; i++) {
                assertEquals(questions[i], texts.get(2 * i));
                assertEquals(faq.getResources().getStringArray(category[2])[i], texts.get(2 * i + 1));
            }
        }

        // mailFrom already checks the chooser, the send action and the mail type, so only the
        // recipient and the subject remain to check here.
        Intent mail = MainSettingsActivityTest.mailFrom(faq, R.id.faq_question_button);
        assertEquals("info@spotguide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
