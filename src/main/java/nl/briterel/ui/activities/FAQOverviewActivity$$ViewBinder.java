/*
 * Binds FAQOverviewActivity's toolbar field and wires six views to its click methods: five FAQ
 * category rows and the ask-question button. Each listener is a DebouncingOnClickListener, which
 * drops repeated clicks arriving in quick succession, so a double tap does not start two detail
 * screens.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class FAQOverviewActivity$$ViewBinder<T extends FAQOverviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faq_overview_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.faq_overview_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.faq_content, "method 'faqContent'");
    // target is final so the anonymous listener can call into it when the click fires.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.faqContent();
      }
    });
    view = finder.findRequiredView(source, R.id.faq_technics, "method 'faqTechnics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.faqTechnics();
      }
    });
    view = finder.findRequiredView(source, R.id.faq_costs, "method 'faqCosts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.faqCosts();
      }
    });
    view = finder.findRequiredView(source, R.id.faq_future, "method 'faqFuture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.faqFuture();
      }
    });
    view = finder.findRequiredView(source, R.id.faq_terms, "method 'faqTerms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.faqTerms();
      }
    });
    // If any of these views is missing, bind throws, and the message names the method that needed
    // it.
    view = finder.findRequiredView(source, R.id.faq_question_button, "method 'askQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.askQuestion();
      }
    });
  }

  /**
   * Only the toolbar field is cleared; the click listeners stay on the views and no field of the
   * target holds them.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
