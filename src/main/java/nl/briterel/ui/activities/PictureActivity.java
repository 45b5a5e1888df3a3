/*
 * Shows a single picture file full screen with pinch zoom once the cached city is known. onResume
 * reads the file and a camera flag from the intent, attaches zoom handling and subscribes to the
 * cached city. onNext passes the city to showPicture, which loads the file through Picasso and
 * watermarks it with the city name when it came from the camera. The loaded bitmap is kept for the
 * save and share actions. The options bar can be dragged vertically while two carets pulse, and
 * delete asks for confirmation and closes the screen once the file is removed.
 */
package nl.briterel.ui.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.senab.photoview.PhotoViewAttacher;

import rx.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nl.briterel.images.ImageUtils;
import nl.briterel.util.WatermarkTransformation;
import nl.briterel.model.City;
import nl.briterel.repository.CityRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.dialogs.AssertDeleteDialog;
import nl.briterel.ui.dialogs.ErrorDialog;
import nl.briterel.ui.widgets.TCFontAwesomeTextView;

public class PictureActivity extends BaseActivity implements Observer
{
	@Bind(R.id.picture_content)        ImageView      mPictureView;
	@Bind(R.id.picture_toolbar)        Toolbar        mToolbar;
	@Bind(R.id.picture_options_bar)    FrameLayout    mOptionsBar;
	@Bind(R.id.caret_up)               TCFontAwesomeTextView mCaretUp;
	@Bind(R.id.caret_down)             TCFontAwesomeTextView mCaretDown;

	/**
	 * Read from the intent on every resume. The delete action removes this file.
	 */
	private File    pictureFile;
	private City   city;
	/**
	 * Recreated around mPictureView on every resume. showPicture updates it once an image is in
	 * place.
	 */
	private PhotoViewAttacher    photoAttacher;
	/**
	 * True when start was called from CameraActivity. It turns on both the watermark and the save
	 * that follows loading.
	 */
	private boolean fromCamera;
	/**
	 * Null until Picasso has loaded the picture, and save and share return early while it is null.
	 */
	private Bitmap  bitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		ButterKnife.bind(this);

		setSupportActionBar(mToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The extras are read again on each resume, and the city subscription below reloads the
		// picture each time.
		pictureFile = (File) getIntent().getSerializableExtra("EXTRA_PICTURE_FILE");
		fromCamera = getIntent().getBooleanExtra("EXTRA_FROM_CAMERA", false);
		photoAttacher = new PhotoViewAttacher(mPictureView);

		// This activity's own Observer methods receive the result: onNext shows the picture and
		// onError opens a dialog.
		CityRepository.getInstance().getCachedCity(this).subscribe(this);

		// Starts both caret loops again after onPause cancelled them. The up and down distances
		// come from dimension resources.
		animateBar(mCaretUp, getResources().getDimension(R.dimen.picture_bar_arrow_up_translation));
		animateBar(mCaretDown, getResources().getDimension(R.dimen.picture_bar_arrow_down_translation));
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// The listener is dropped first, since a cancel also calls onAnimationEnd, which would
		// start the loop again.
		mCaretUp.animate().setListener(null).cancel();
		mCaretDown.animate().setListener(null).cancel();
	}

	/**
	 * Slides the view toward the translation while fading to 0.3 over 2.5 s. It then snaps back to
	 * offset 0 at alpha 0.7 and starts again from the end callback, looping until onPause cancels
	 * it; onResume starts it again.
	 */
	private void animateBar(final View view, final float translation)
	{
		view.animate()
				.translationY(translation)
				.alpha(0.3f)
				.setDuration(2500)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) { }

					@Override
					public void onAnimationEnd(Animator animation)
					{
						// Resetting here makes every cycle run from offset 0 at alpha 0.7 toward
						// the target translation and alpha 0.3.
						view.setTranslationY(0);
						view.setAlpha(0.7f);
						animateBar(view, translation);
					}

					@Override
					public void onAnimationCancel(Animator animation) { }

					@Override
					public void onAnimationRepeat(Animator animation) { }
				})
				.start();
	}


	public void showPicture(final City city)
	{
		this.city = city;

		Bitmap watermark = BitmapFactory.decodeResource(getResources(),
				R.mipmap.camera_watermark);

		RequestCreator request = Picasso.with(this).load(pictureFile);
		// Only camera shots get the watermark transformation, which receives the watermark image
		// and the city name.
		if (fromCamera)
			request = request.transform(new WatermarkTransformation(watermark, city.getName()));

		// fit scales the request to mPictureView's size, and centerInside keeps the whole picture
		// visible at its aspect ratio.
		request.fit()
				.centerInside()
				.into(mPictureView, new Callback() {
					@Override
					public void onSuccess()
					{
						// The attacher is told the drawable changed, so its zoom bounds match the
						// new image.
						photoAttacher.update();
						// Taken from the drawable now in the view, so save and share use the
						// picture after any watermark was applied.
						PictureActivity.this.bitmap = ((BitmapDrawable) mPictureView.getDrawable()).getBitmap();
						if (fromCamera) {
							try {
								// Camera shots are stored through ImageUtils under the city name
								// as soon as they load.
								ImageUtils.saveBitmap(PictureActivity.this, PictureActivity.this.bitmap, city.getName());
								mPictureView.setImageBitmap(PictureActivity.this.bitmap);
							} catch (ClassCastException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError()
					{
					}
				});
	}


	@OnTouch(R.id.container_move_bar) boolean moveBar(MotionEvent event)
	{
		// getRawY is in screen coordinates, not relative to the touched container.
		int rawY = (int) event.getRawY();
		int barCenter = mOptionsBar.getHeight() / 2;
		// Masking removes the pointer index bits, so a move with several fingers down still
		// matches ACTION_MOVE.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// Centers the bar on the finger. For a bar 200 px high, barCenter is 100, and a
				// touch at rawY 900 puts the bar's top at y 800.
				mOptionsBar.setY(rawY - barCenter);
				mOptionsBar.invalidate();
				break;
			}
		}
		// Returning true for every event, including ACTION_DOWN, keeps the following move events
		// coming to this listener.
		return true;
	}

	@OnClick({R.id.icon_option_save, R.id.text_option_save})
	void savePictureToGallery()
	{
		// Nothing to save until the picture has loaded.
		if (bitmap == null) return;
		// showPicture sets city before the load starts, so city is present whenever bitmap is.
		ImageUtils.insertImage(this, bitmap, city.getName());
	}

	@OnClick({R.id.icon_option_share, R.id.text_option_share})
	void sharePicture()
	{
		// Nothing to share until the picture has loaded.
		if (bitmap == null) return;
		try {
			// The picture is written as PNG to images/image.png under the cache directory. PNG is
			// lossless, so the quality value of 100 has no effect.
			File cachePath = new File(this.getCacheDir(), "images");
			cachePath.mkdirs(); // don't forget to make the directory
			FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		File imagePath = new File(this.getCacheDir(), "images");
		File newFile = new File(imagePath, "image.png");
		// The authority must match the FileProvider declared for the app, and the images cache
		// folder must be a path that provider exposes.
		Uri contentUri = FileProvider.getUriForFile(this,
				"nl.briterel.briterel.fileprovider",
				newFile);

		if (contentUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
			// The MIME type is looked up through the content resolver, from the provider.
			shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
		}
	}

	@OnClick({R.id.icon_option_delete, R.id.text_option_delete}) void deletePicture()
	{
		AssertDeleteDialog.create(this).setListener(new AssertDeleteDialog.ConfirmListener() {
			@Override
			public void onConfirmed()
			{
				// The screen closes only when the file was actually removed. If the delete returns
				// false, the picture stays open.
				if (pictureFile.delete())
					finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
		}
		// Every menu item is reported as handled, not only home.
		return true;
	}

	@Override
	public void onNext(Object o) { showPicture((City) o); }

	@Override
	public void onCompleted() { }

	@Override
	public void onError(Throwable e) { ErrorDialog.create(this, "Error", e.getMessage()); }


	public static void start(Activity activity, File file)
	{
		Intent intent = new Intent(activity, PictureActivity.class);
		intent.putExtra("EXTRA_PICTURE_FILE", file);
		// The camera flag depends on the caller's type, so only launches from CameraActivity get
		// the watermark and the save after loading.
		intent.putExtra("EXTRA_FROM_CAMERA", activity instanceof CameraActivity);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
}
