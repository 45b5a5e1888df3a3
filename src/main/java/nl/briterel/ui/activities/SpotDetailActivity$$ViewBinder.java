/*
 * Connects SpotDetailActivity's view fields and click handlers to its inflated layout through
 * ButterKnife's ViewBinder contract. bind asks the Finder for each view by resource id, casts it
 * to the field's declared type and stores it on the target. For the three action buttons and two
 * header views, bind also attaches click listeners that call the activity's handler methods.
 * unbind sets the same view fields back to null. bind can only succeed once the layout is in
 * place, which is why the activity calls ButterKnife.bind right after setContentView.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

/**
 * The type parameter lets one binder serve SpotDetailActivity and any subclass, because it only
 * touches fields and methods declared on SpotDetailActivity.
 */
public class SpotDetailActivity$$ViewBinder<T extends SpotDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids makes binding
   * fail instead of leaving a null field. The quoted text names the field or method in that
   * failure's message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the field assignment that follows each lookup
    // keeps the reference.
    View view;
    view = finder.findRequiredView(source, R.id.spot_detail_collapsing_toolbar, "field 'collapsingToolbarLayout'");
    // castView converts the found view to the field's declared type, so an id that points at a
    // view of another class fails here with the field named in the message.
    target.collapsingToolbarLayout = finder.castView(view, R.id.spot_detail_collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.spot_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.spot_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spot_detail_image, "field 'spotImage'");
    target.spotImage = finder.castView(view, R.id.spot_detail_image, "field 'spotImage'");
    view = finder.findRequiredView(source, R.id.spot_detail_subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.spot_detail_subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.spot_detail_description, "field 'spotDescription'");
    target.spotDescription = finder.castView(view, R.id.spot_detail_description, "field 'spotDescription'");
    view = finder.findRequiredView(source, R.id.toggle_collapse_icon, "field 'toggleCollapseIcon'");
    target.toggleCollapseIcon = finder.castView(view, R.id.toggle_collapse_icon, "field 'toggleCollapseIcon'");
    view = finder.findRequiredView(source, R.id.background_gradient, "field 'backgroundGradient'");
    // backgroundGradient is declared as a plain View, so it is assigned without a cast.
    target.backgroundGradient = view;
    view = finder.findRequiredView(source, R.id.spot_detail_distance, "field 'distanceTextView'");
    target.distanceTextView = finder.castView(view, R.id.spot_detail_distance, "field 'distanceTextView'");
    view = finder.findRequiredView(source, R.id.spot_detail_price, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.spot_detail_price, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.spot_detail_wifi_header, "field 'wifiHeaderTextView'");
    target.wifiHeaderTextView = finder.castView(view, R.id.spot_detail_wifi_header, "field 'wifiHeaderTextView'");
    view = finder.findRequiredView(source, R.id.spot_detail_wifi, "field 'wifiTextView'");
    target.wifiTextView = finder.castView(view, R.id.spot_detail_wifi, "field 'wifiTextView'");
    view = finder.findRequiredView(source, R.id.spot_detail_categories_container, "field 'categoriesContainer'");
    target.categoriesContainer = finder.castView(view, R.id.spot_detail_categories_container, "field 'categoriesContainer'");
    view = finder.findRequiredView(source, R.id.arrow_icon, "field 'openingHourArrowView'");
    target.openingHourArrowView = finder.castView(view, R.id.arrow_icon, "field 'openingHourArrowView'");
    view = finder.findRequiredView(source, R.id.open_now_header, "field 'openNowHeader'");
    target.openNowHeader = finder.castView(view, R.id.open_now_header, "field 'openNowHeader'");
    view = finder.findRequiredView(source, R.id.open_now_message, "field 'openNowMessage'");
    target.openNowMessage = finder.castView(view, R.id.open_now_message, "field 'openNowMessage'");
    view = finder.findRequiredView(source, R.id.opening_hours_table, "field 'openingHoursTable'");
    target.openingHoursTable = finder.castView(view, R.id.opening_hours_table, "field 'openingHoursTable'");
    view = finder.findRequiredView(source, R.id.spot_address_1, "field 'spotAddressLine1'");
    target.spotAddressLine1 = finder.castView(view, R.id.spot_address_1, "field 'spotAddressLine1'");
    view = finder.findRequiredView(source, R.id.spot_address_2, "field 'spotAddressLine2'");
    target.spotAddressLine2 = finder.castView(view, R.id.spot_address_2, "field 'spotAddressLine2'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = finder.castView(view, R.id.phone_text, "field 'phoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.web_text, "field 'websiteTextView'");
    target.websiteTextView = finder.castView(view, R.id.web_text, "field 'websiteTextView'");
    view = finder.findRequiredView(source, R.id.mail_text, "field 'emailTextView'");
    target.emailTextView = finder.castView(view, R.id.mail_text, "field 'emailTextView'");
    // The description names both the field and the click method, because this one view carries
    // both bindings.
    view = finder.findRequiredView(source, R.id.spot_detail_button_add_spot, "field 'buttonAddRemoveFromMyCitiest' and method 'onMyCitiestButtonClicked'");
    target.buttonAddRemoveFromMyCitiest = finder.castView(view, R.id.spot_detail_button_add_spot, "field 'buttonAddRemoveFromMyCitiest'");
    // DebouncingOnClickListener lets through only the first of several clicks that arrive in quick
    // succession, so a rapid double tap on the favourite button reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onMyCitiestButtonClicked has no access modifier, and this call compiles only because the
        // binder is in the same package as the activity.
        target.onMyCitiestButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.spot_detail_button_map, "field 'buttonMap' and method 'openMap'");
    target.buttonMap = finder.castView(view, R.id.spot_detail_button_map, "field 'buttonMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMap();
      }
    });
    view = finder.findRequiredView(source, R.id.spot_detail_button_camera, "field 'buttonCamera' and method 'openCamera'");
    target.buttonCamera = finder.castView(view, R.id.spot_detail_button_camera, "field 'buttonCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openCamera();
      }
    });
    // This view and opening_hours_header_view get only a click binding and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.spot_description_view, "method 'toggleSpotDescription'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleSpotDescription();
      }
    });
    view = finder.findRequiredView(source, R.id.opening_hours_header_view, "method 'toggleOpeningHourView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleOpeningHourView();
      }
    });
  }

  /**
   * Clears exactly the 24 view fields that bind assigned; the listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.spotImage = null;
    target.subtitle = null;
    target.spotDescription = null;
    target.toggleCollapseIcon = null;
    target.backgroundGradient = null;
    target.distanceTextView = null;
    target.priceTextView = null;
    target.wifiHeaderTextView = null;
    target.wifiTextView = null;
    target.categoriesContainer = null;
    target.openingHourArrowView = null;
    target.openNowHeader = null;
    target.openNowMessage = null;
    target.openingHoursTable = null;
    target.spotAddressLine1 = null;
    target.spotAddressLine2 = null;
    target.phoneNumberTextView = null;
    target.websiteTextView = null;
    target.emailTextView = null;
    target.buttonAddRemoveFromMyCitiest = null;
    target.buttonMap = null;
    target.buttonCamera = null;
  }
}
