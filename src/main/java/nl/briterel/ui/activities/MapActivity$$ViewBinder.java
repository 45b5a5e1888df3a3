/*
 * Copies the map screen's views into the matching fields of a MapActivity and clears those fields
 * again. bind looks each view up by resource id in the given source through the finder, casts it
 * to the field's type and assigns it; ButterKnife's findRequiredView throws when the id has no
 * view, naming the quoted field in the message. unbind sets the same sixteen fields back to null,
 * so the activity no longer holds the views.
 */
package nl.briterel.ui.activities;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs once per binding; every field assigned here has a counterpart in unbind, and a field
	 * added here without one would keep its view after unbinding.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The id and field text are passed again to castView so a wrong view type can be reported
		// against the same field.
		target.mapRoot = finder.castView(finder.findRequiredView(source, R.id.map_root, "field 'mapRoot'"), R.id.map_root, "field 'mapRoot'");
		target.toolbar = finder.castView(finder.findRequiredView(source, R.id.map_toolbar, "field 'toolbar'"), R.id.map_toolbar, "field 'toolbar'");
		target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.map_tabbar, "field 'tabLayout'"), R.id.map_tabbar, "field 'tabLayout'");
		target.mapView = finder.castView(finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
		target.filterTable = finder.castView(finder.findRequiredView(source, R.id.filters_table_view, "field 'filterTable'"), R.id.filters_table_view, "field 'filterTable'");
		target.mFilterView = finder.castView(finder.findRequiredView(source, R.id.filters_view, "field 'mFilterView'"), R.id.filters_view, "field 'mFilterView'");
		target.spotCard = finder.castView(finder.findRequiredView(source, R.id.spot_card, "field 'spotCard'"), R.id.spot_card, "field 'spotCard'");
		target.cardBottom = finder.castView(finder.findRequiredView(source, R.id.card_bottom, "field 'cardBottom'"), R.id.card_bottom, "field 'cardBottom'");
		target.spotTitle = finder.castView(finder.findRequiredView(source, R.id.spot_title, "field 'spotTitle'"), R.id.spot_title, "field 'spotTitle'");
		target.spotImage = finder.castView(finder.findRequiredView(source, R.id.spot_image, "field 'spotImage'"), R.id.spot_image, "field 'spotImage'");
		target.spotSlogan = finder.castView(finder.findRequiredView(source, R.id.spot_slogan, "field 'spotSlogan'"), R.id.spot_slogan, "field 'spotSlogan'");
		target.spotCategories = finder.castView(finder.findRequiredView(source, R.id.spot_categories, "field 'spotCategories'"), R.id.spot_categories, "field 'spotCategories'");
		target.spotAddress = finder.castView(finder.findRequiredView(source, R.id.spot_address, "field 'spotAddress'"), R.id.spot_address, "field 'spotAddress'");
		target.spotDistance = finder.castView(finder.findRequiredView(source, R.id.spot_distance, "field 'spotDistance'"), R.id.spot_distance, "field 'spotDistance'");
		target.filterOpenToggle = finder.castView(finder.findRequiredView(source, R.id.filter_open_toggle, "field 'filterOpenToggle'"), R.id.filter_open_toggle, "field 'filterOpenToggle'");
		// No castView step here, since the field is declared as a plain View.
		target.mProgressBarView = finder.findRequiredView(source, R.id.map_progress_bar, "field 'mProgressBarView'");
	}

	/**
	 * Takes the same target passed to bind; the fields get views again only through a new bind
	 * call.
	 */
	@Override
	public void unbind(T target) {
		target.mapRoot = null;
		target.toolbar = null;
		target.tabLayout = null;
		target.mapView = null;
		target.filterTable = null;
		target.mFilterView = null;
		target.spotCard = null;
		target.cardBottom = null;
		target.spotTitle = null;
		target.spotImage = null;
		target.spotSlogan = null;
		target.spotCategories = null;
		target.spotAddress = null;
		target.spotDistance = null;
		target.filterOpenToggle = null;
		target.mProgressBarView = null;
	}
}
