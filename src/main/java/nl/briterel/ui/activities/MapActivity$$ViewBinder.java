package nl.briterel.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mapbox.mapboxsdk.maps.MapView;

import nl.briterel.briterel.R;
import nl.briterel.ui.widgets.TCFontAwesomeTextView;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// castView checks the view's type against the field's type and fails naming the field on a
		// mismatch.
		target.mapRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.map_root, "field 'mapRoot'"), R.id.map_root, "field 'mapRoot'");
		target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.map_toolbar, "field 'toolbar'"), R.id.map_toolbar, "field 'toolbar'");
		target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.map_tabbar, "field 'tabLayout'"), R.id.map_tabbar, "field 'tabLayout'");
		target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
		target.filterTable = (TableLayout) finder.castView((View) finder.findRequiredView(source, R.id.filters_table_view, "field 'filterTable'"), R.id.filters_table_view, "field 'filterTable'");
		target.mFilterView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.filters_view, "field 'mFilterView'"), R.id.filters_view, "field 'mFilterView'");
		target.spotCard = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.spot_card, "field 'spotCard'"), R.id.spot_card, "field 'spotCard'");
		target.cardBottom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.card_bottom, "field 'cardBottom'"), R.id.card_bottom, "field 'cardBottom'");
		target.spotTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spot_title, "field 'spotTitle'"), R.id.spot_title, "field 'spotTitle'");
		target.spotImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.spot_image, "field 'spotImage'"), R.id.spot_image, "field 'spotImage'");
		target.spotSlogan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spot_slogan, "field 'spotSlogan'"), R.id.spot_slogan, "field 'spotSlogan'");
		target.spotCategories = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spot_categories, "field 'spotCategories'"), R.id.spot_categories, "field 'spotCategories'");
		target.spotAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spot_address, "field 'spotAddress'"), R.id.spot_address, "field 'spotAddress'");
		target.spotDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spot_distance, "field 'spotDistance'"), R.id.spot_distance, "field 'spotDistance'");
		target.filterOpenToggle = (TCFontAwesomeTextView) finder.castView((View) finder.findRequiredView(source, R.id.filter_open_toggle, "field 'filterOpenToggle'"), R.id.filter_open_toggle, "field 'filterOpenToggle'");
		// No cast needed because the field is a plain View.
		target.mProgressBarView = (View) finder.findRequiredView(source, R.id.map_progress_bar, "field 'mProgressBarView'");
	}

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
