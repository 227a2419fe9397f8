/*
 * Builds a mosaic from the image paths in Main2Activity.selectedPaths, overlays the first image on
 * it, and saves the result. onCreate decodes every path into a square tile and draws a grid of
 * randomly picked tiles into a 1000x1000 bitmap, which becomes the canvas background. It also
 * shows the first image as a screen-width square at 80% opacity. The buttons switch between an
 * opacity bar and a tile-count bar, pick a new overlay from the gallery, or save; releasing the
 * tile-count bar reloads the tiles and redraws the mosaic. Saving crops the canvas capture to its
 * non-transparent pixels, writes a JPEG and passes its URI to SavingActivity.
 */
package in.pellaro.mosaiceffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ImageEditingActivity extends Activity implements
		View.OnClickListener, DiscreteSeekBar.OnProgressChangeListener {
	/**
	 * Decides what the seek bar with id seekbar_size changes and whether releasing the tile bar
	 * rebuilds the mosaic; the Opacity button sets it true and the Size button sets it false.
	 */
	public boolean opacityMode = true;
	LinearLayout controlsLayout;
	public RelativeLayout canvasLayout;
	public ImageView imageView;
	private DiscreteSeekBar tileSizeSeekBar;
	private DiscreteSeekBar opacitySeekBar;
	private Display display;
	private Point screenSize;
	/**
	 * Screen width in pixels, set in onCreate; the overlay image is cropped and scaled to a square
	 * of this side.
	 */
	private int viewSize;
	private File savedFile;
	/**
	 * imagePaths comes from Main2Activity.selectedPaths, and tiles gets one decoded tile per path
	 * in the same order, so the two lists must stay the same length.
	 */
	private String[] imagePaths;
	ArrayList<Bitmap> tiles = new ArrayList<Bitmap>();
	/**
	 * Set together so that tilesPerRow * tileSize stays at most 1000, the side of the mosaic
	 * bitmap; the defaults give 20 * 50 = 1000.
	 */
	public int tilesPerRow = 20;
	public int tileSize = 50;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Each flag is true when the next press of its button will open its panel, not while the panel
	 * is showing.
	 */
	private boolean opacityPanelOpen = true;
	private boolean sizePanelOpen = true;

	// Captures the canvas and crops it to the bounds of its non-transparent pixels.
	private Bitmap captureCroppedBitmap() {
		canvasLayout.setDrawingCacheEnabled(true);
		Bitmap fullBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
		// Bitmap.setConfig exists only from API 19, hence the version check.
		if (Build.VERSION.SDK_INT >= 19) {
			fullBitmap.setConfig(Bitmap.Config.ARGB_8888);
		}
		canvasLayout.setDrawingCacheEnabled(false);
		int fullWidth = fullBitmap.getWidth();
		int fullHeight = fullBitmap.getHeight();
		// right and bottom hold the margins from the far edges, not coordinates, so width =
		// fullWidth - left - right; e.g. width 100 with content in columns 10..89 gives left 10
		// and right 10, for a width of 80.
		int left = fullWidth;
		int right = fullWidth;
		int top = fullHeight;
		int bottom = fullHeight;
		// Visits every pixel column by column; any pixel whose value differs from
		// Color.TRANSPARENT widens the four bounds.
		for (int x = 0; x < fullWidth; ++x)
			for (int y = 0; y < fullHeight; ++y) {
				if (fullBitmap.getPixel(x, y) != Color.TRANSPARENT) {
					if (x < left) {
						left = x;
					}
					if ((fullWidth - x - 1) < right) {
						right = fullWidth - x - 1;
					}
					if (y < top) {
						top = y;
					}
					if ((fullHeight - y - 1) < bottom) {
						bottom = fullHeight - y - 1;
					}
				}
			}

		int width = fullWidth - left - right;
		int height = fullHeight - top - bottom;
		Bitmap croppedBitmap = Bitmap.createBitmap(fullBitmap, left, top,
				width, height);

		return croppedBitmap;
	}

	/**
	 * Decodes the image at imgPath, subsampling by a power of two until neither side exceeds 1500,
	 * then centre-crops and scales it to a viewSize square.
	 */
	private Bitmap loadScaledBitmap(String imgPath) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// This first decode reads only the dimensions into opt, so no pixel memory is allocated
		// yet.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, opt);

		int width = opt.outWidth;
		int height = opt.outHeight;
		int size = 1;
		// Example: a 4000x3000 image halves to 2000x1500 and then to 1000x750, so inSampleSize
		// becomes 4.
		while (width > 1500 || height > 1500) {
			width /= 2;
			height /= 2;
			size *= 2;
		}
		opt = new BitmapFactory.Options();
		opt.inSampleSize = size;
		Bitmap bm = BitmapFactory.decodeFile(imgPath, opt);
		bm = ThumbnailUtils.extractThumbnail(bm, viewSize, viewSize);

		return bm;

	}

	/**
	 * Writes bmp as a quality-100 JPEG into a MosaicEffects folder on external storage, named with
	 * the current time in milliseconds. It then registers the file with the media scanner and
	 * opens SavingActivity with the file's URI.
	 */
	private void saveBitmap(Bitmap bmp) {
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File path = new File(filePath + "/MosaicEffects/");
		if (!path.isDirectory())
			path.mkdirs();
		String filename = "mosaic_" + System.currentTimeMillis() + ".jpg";
		savedFile = new File(path, filename);

		// A file with the same name exists only when a save runs in the same millisecond; it is
		// replaced.
		if (savedFile.exists()) {
			savedFile.delete();
		}

		try (FileOutputStream out = new FileOutputStream(savedFile)) {
			// A false return from compress becomes an IOException so the catch removes the partial
			// file, shows the error toast and returns before SavingActivity starts.
			if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out))
				throw new IOException("JPEG not written");
			out.flush();

		} catch (Exception e) {
			e.printStackTrace();
			savedFile.delete();
			Toast.makeText(getApplicationContext(), "Could not save the image",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The scan adds the file to the media store so gallery apps list it; the completion
		// callback does nothing.
		MediaScannerConnection.scanFile(this,
				new String[] { savedFile.toString() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String path, Uri uri) {

					}
				});

		Toast.makeText(getApplicationContext(), "Saved to Gallery",
				Toast.LENGTH_SHORT).show();

		Intent sendIntent = new Intent(this, SavingActivity.class);
		Uri uri;
		// Above API 22 the URI comes from the app's FileProvider authority as a content URI; older
		// versions use a plain file URI.
		if (Build.VERSION.SDK_INT > 22) {
			uri = FileProvider.getUriForFile(getApplicationContext(),
					"in.pellaro.mosaiceffect.fileprovider", savedFile);
		} else {
			uri = Uri.fromFile(savedFile);
		}
		// sendIntent names SavingActivity explicitly, so the query resolves to that activity, and
		// read and write access to the URI is granted to its package.
		List<ResolveInfo> resInfoList = getPackageManager()
				.queryIntentActivities(sendIntent,
						PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			grantUriPermission(packageName, uri,
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION
							| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		// The URI travels as a string extra under "uripath", and finishing here keeps the editor
		// off the back stack.
		sendIntent.putExtra("uripath", uri.toString());
		startActivity(sendIntent);
		finish();

	}

	/**
	 * Appends one tile per path at the current tileSize, so callers clear tiles first to keep it
	 * aligned with imagePaths.
	 */
	private void loadTiles() {
		System.out.println("ddd...   " + imagePaths.length);
		for (String tilePath : imagePaths) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(tilePath, opt);

			int width = opt.outWidth;
			int height = opt.outHeight;
			int size = 1;
			// Subsamples until neither side exceeds 200 before cropping; e.g. 800x600 halves to
			// 400x300 and then to 200x150, giving inSampleSize 4.
			while (width > 200 || height > 200) {
				width /= 2;
				height /= 2;
				size *= 2;
			}
			opt = new BitmapFactory.Options();
			opt.inSampleSize = size;
			Bitmap bm = BitmapFactory.decodeFile(tilePath, opt);
			bm = ThumbnailUtils.extractThumbnail(bm, tileSize, tileSize);
			tiles.add(bm);
		}
	}

	// Fills a 1000x1000 bitmap with randomly chosen tiles and uses it as the canvas background.
	private void buildMosaic() {
		Bitmap resultBitmap = null;
		try {
			resultBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
			Random random = new Random();
			Canvas resultCanvas = new Canvas(resultBitmap);
			// Row i and column k put a tile at (tileSize*k, tileSize*i). With tileSize = 1000 /
			// tilesPerRow the grid fits the bitmap; e.g. 7 per row at 142 px covers 994 px and
			// leaves a 6 px strip.
			for (int i = 0; i < tilesPerRow; i++) {
				for (int k = 0; k < tilesPerRow; k++) {
					// Picks by imagePaths.length, so tiles must hold one entry per path; a path
					// that failed to decode still adds a null entry, whose cell stays blank.
					Bitmap b = tiles.get(random.nextInt(imagePaths.length));
					if (b != null)
						resultCanvas.drawBitmap(b, tileSize * k, tileSize * i, null);
				}
			}
			

			// As a background the drawable is scaled to canvasLayout's size.
			Drawable background = new BitmapDrawable(resultBitmap);
			canvasLayout.setBackgroundDrawable(background);

		} catch (Exception e) {
			// A failed lookup, such as tiles holding fewer entries than imagePaths, is caught here
			// and the previous background stays.
			e.printStackTrace();
		}

	}

	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

	}

	/**
	 * Registered only on the tile bar. A release while the Size panel is active reloads the tiles
	 * at the new tileSize and redraws the mosaic; clearing first keeps tiles aligned with
	 * imagePaths.
	 */
	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
		if (!opacityMode) {
			tiles.clear();
			loadTiles();
			buildMosaic();
		}

	}

	/**
	 * Tile-bar progress maps to 5 + value/5 tiles per row; e.g. value 50 gives 15 per row and
	 * tileSize 1000/15 = 66. Only the fields change here, and the rebuild waits for release.
	 */
	@Override
	public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
		tilesPerRow = value / 5 + 5;
		tileSize = 1000 / tilesPerRow;

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request 1 is the gallery pick from btn_image. The content URI is resolved to a file
			// path through the DATA column, and the decoded image replaces the overlay and is kept
			// in Main2Activity.secondBitmap.
			if (requestCode == 1) {
				Cursor imageCursor = null;
				try {
					final String[] columns = { MediaStore.Images.Media.DATA };
					imageCursor = getContentResolver().query(
							data.getData(), columns, null, null, null);
					imageCursor.moveToFirst();
					final int fileNameColumnIndex = imageCursor
							.getColumnIndex(columns[0]);
					final String imageFilePath = imageCursor
							.getString(fileNameColumnIndex);
					Main2Activity.secondBitmap = BitmapFactory.decodeFile(imageFilePath);
					imageView.setImageBitmap(Main2Activity.secondBitmap);
				} catch (final Throwable tr) {
					// A failed pick leaves the current image unchanged.
				} finally {
					if (imageCursor != null)
						imageCursor.close();
				}
			}
			// Request 2 shows the image at the path in the "image-path" extra; a missing extra
			// returns before super is called.
			if (requestCode == 2) {
				String filePath = data.getStringExtra("image-path");
				if (filePath == null)
					return;
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				imageView.setImageBitmap(bitmap);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_opacity:
			// The two open flags act as toggles; pressing the same button again hides the panel
			// and resets the other flag, so either button opens its panel next.
			if (opacityPanelOpen) {
				controlsLayout.setVisibility(View.VISIBLE);
				opacityMode = true;
				tileSizeSeekBar.setVisibility(View.GONE);
				opacitySeekBar.setVisibility(View.VISIBLE);
				sizePanelOpen = true;
				opacityPanelOpen = false;
			} else {
				controlsLayout.setVisibility(View.GONE);
				opacityPanelOpen = true;
				sizePanelOpen = true;
			}
			break;
		case R.id.btn_size:
			if (sizePanelOpen) {
				controlsLayout.setVisibility(View.VISIBLE);
				opacityMode = false;
				tileSizeSeekBar.setVisibility(View.VISIBLE);
				opacitySeekBar.setVisibility(View.GONE);
				opacityPanelOpen = true;
				sizePanelOpen = false;
			} else {
				controlsLayout.setVisibility(View.GONE);
				sizePanelOpen = true;
				opacityPanelOpen = true;
			}
			break;
		// Hides the controls and opens the system image picker; the result arrives in
		// onActivityResult with request code 1.
		case R.id.btn_image:
			controlsLayout.setVisibility(View.GONE);
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 1);
			break;
		// Main2Activity.firstBitmap ends up holding the cropped canvas capture, which saveBitmap
		// writes to disk.
		case R.id.btn_save:
			canvasLayout.setDrawingCacheEnabled(true);
			Main2Activity.firstBitmap = canvasLayout.getDrawingCache();
			layoutParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Main2Activity.firstBitmap = captureCroppedBitmap();
			saveBitmap(Main2Activity.firstBitmap);
			break;
		}
	}

	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freeform);

		Typeface tf = Typeface.createFromAsset(getAssets(), "Action_Man.ttf");
		TextView t=(TextView) findViewById(R.id.textView);
		t.setTypeface(tf);

		controlsLayout = (LinearLayout) findViewById(R.id.linearlayout1);
		RelativeLayout seekbarLayout = (RelativeLayout) findViewById(R.id.seekbarLayout);
		findViewById(R.id.btn_image).setOnClickListener(this);
		findViewById(R.id.btn_opacity).setOnClickListener(this);
		findViewById(R.id.btn_size).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		canvasLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		imageView = (ImageView) findViewById(R.id.image);
		// The bar with id seekBar sets the tile count through this activity's listener; the bar
		// with id seekbar_size gets its own listener below.
		tileSizeSeekBar = (DiscreteSeekBar) findViewById(R.id.seekBar);
		tileSizeSeekBar.setOnProgressChangeListener(this);
		opacitySeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar_size);
		opacitySeekBar
				.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
					@Override
					public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(DiscreteSeekBar seekBar, int value,
							boolean fromUser) {
						// In opacity mode progress maps to alpha value/100, so 80 gives 0.8;
						// otherwise it maps to 4 + value/4 tiles per row.
						if (opacityMode) {
							try {
								imageView.setAlpha(value / 100F);
							} catch (Exception e) {
								
							}

						} else {
							tilesPerRow = value / 4 + 4;
							tileSize = 1000 / tilesPerRow;
						}
					}

					@Override
					public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

					}
				});
		display = ((WindowManager) getBaseContext().getSystemService(
				WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();
		// Display.getSize exists only from API 13; earlier versions read the width through
		// getWidth.
		if (android.os.Build.VERSION.SDK_INT > 12)
			display.getSize(screenSize);
		int width = Build.VERSION.SDK_INT > 12 ? screenSize.x : display.getWidth();
		viewSize = width;
		layoutParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// Main2Activity.selectedPaths must be set and non-empty before this activity starts,
		// because imagePaths[0] is read below.
		imagePaths = Main2Activity.selectedPaths;

		// A failure while loading tiles or drawing the mosaic is swallowed, and the canvas keeps
		// no mosaic background.
		try {
			loadTiles();
			buildMosaic();
		} catch (Exception e) {

		}

		// The first selected image becomes the overlay, cropped to a screen-width square and shown
		// at 80% opacity.
		imageView.setImageBitmap(loadScaledBitmap(imagePaths[0]));
		try {
			imageView.setAlpha(0.8F);
		} catch (Exception e) {
			
		}
	}

}
