/*
 * Looks up the city name, country and image views in the card layout and casts them into
 * CityCardFragment's fields. Each view is required, so a missing id or a view of the wrong type
 * makes binding fail. unbind nulls all three fields so the fragment drops its view references.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class CityCardFragment$$ViewBinder<T extends CityCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.card_city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.card_city_country, "field 'countryName'");
    target.countryName = finder.castView(view, R.id.card_city_country, "field 'countryName'");
    view = finder.findRequiredView(source, R.id.card_city_image, "field 'cityImage'");
    target.cityImage = finder.castView(view, R.id.card_city_image, "field 'cityImage'");
  }

  @Override public void unbind(T target) {
    target.cityName = null;
    target.countryName = null;
    target.cityImage = null;
  }
}
