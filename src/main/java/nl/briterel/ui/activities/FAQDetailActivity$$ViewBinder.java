/*
 * Connects FAQDetailActivity's toolbar and detailContent fields to views in the bound layout, and
 * clears both references again on unbind.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class FAQDetailActivity$$ViewBinder<T extends FAQDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent, so a layout missing either
    // view fails here.
    view = finder.findRequiredView(source, R.id.faq_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.faq_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.faq_detail_content, "field 'detailContent'");
    target.detailContent = finder.castView(view, R.id.faq_detail_content, "field 'detailContent'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.detailContent = null;
  }
}
