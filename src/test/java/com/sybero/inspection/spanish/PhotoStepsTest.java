/*
 * Drives the photo steps of the inspection under Robolectric with native graphics, so captured
 * bitmaps are really encoded and decoded, and checks what each step saves, shows and starts. Every
 * test opens a step through open, acts on it with Device helpers, then reads the outcome from the
 * latest dialog, the next started activity or the files in the folder that setUp takes from
 * Device.claimFolder. Photos go in as Device.picture bitmaps: their width and height choose
 * landscape or portrait, and the flag chooses a sharp or a blurred picture. The last two tests
 * cover the typed VIN and odometer steps, which store their value in preferences under VinEntry
 * and OdometerEntry.
 */
package com.sybero.inspection.spanish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.calribex.preferance.PreferenceConnector;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The ten photo steps, VIN entry and odometer entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoStepsTest {

	/**
	 * The alert that Next gives on a photo step while no photo has been taken yet, as the first
	 * test shows.
	 */
	static final String TAKE_PHOTO_FIRST = "Por favor tome la fotograf\u00eda antes de seguir adelante";
	File dir;

	@Before
	public void setUp() throws Exception {
		// Photos are looked up by name in this folder, for example Front.jpg after the front step
		// and Model.jpg after the model step.
		dir = Device.claimFolder();
	}

	private static <T extends Activity> T open(Class<T> step) {
		// setup runs create, start and resume, so the step's views and click listeners exist
		// before a test taps them.
		return Robolectric.buildActivity(step).setup().get();
	}

	@Test
	public void landscapePhotoIsStampedSavedShownAndLetsNextThrough() throws Exception {
		FrontActivity front = open(FrontActivity.class);
		// Next before any photo must be refused, and the refusal dialog is kept so the later
		// assertSame calls can prove that no newer dialog appeared.
		Device.tap(front, R.id.activity_property_btn_next);
		assertEquals(TAKE_PHOTO_FIRST, Device.dialogMessage());
		android.app.AlertDialog refusal = Device.dialog();

		Device.click(front, R.id.activity_property_imageview_picture);
		// A sharp 1600 by 1200 landscape shot is saved under the step's own name, Front.jpg, and
		// the camera's IMG_Photo.jpg must not be left behind.
		Device.takePhoto(front, Device.picture(1600, 1200, true));
		File saved = new File(dir, "Front.jpg");
		assertTrue(saved.exists());
		assertFalse(new File(dir, "IMG_Photo.jpg").exists());
		Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
		int w = photo.getWidth(), h = photo.getHeight();
		// The saved photo is reduced to 400 pixels wide from the 1600-pixel source.
		assertEquals(400, w);
		// With w at 400 the stamp pixel is at x 353 and the pixel beside it at x 340, both 18 rows
		// above the bottom; the first must be near black and the second bright, which puts the
		// left edge of the box between those two columns.
		int box = photo.getPixel(w - 47, h - 18);
		assertTrue("black box", Color.red(box) < 50 && Color.green(box) < 50 && Color.blue(box) < 50);
		int outside = photo.getPixel(w - 60, h - 18);
		assertTrue("photo beside the box", Color.red(outside) + Color.green(outside) + Color.blue(outside) > 150);
		ImageView shown = front.findViewById(R.id.activity_property_imageview_picture);
		// The preview shows the stamped bitmap, which is matched here by its width.
		assertEquals(w, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		assertSame("a sharp photo raises no blur dialog", refusal, Device.dialog());

		Device.click(front, R.id.activity_property_imageview_picture);
		// A second capture on the same step is accepted too, and it again leaves no camera file
		// behind.
		Device.takePhoto(front, Device.picture(1600, 1200, true));
		assertSame("a second landscape photo is taken too", refusal, Device.dialog());
		assertFalse(new File(dir, "IMG_Photo.jpg").exists());

		Device.tap(front, R.id.activity_property_btn_next);
		assertEquals(RightFrontCornerActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void portraitPhotoIsRefusedAndNothingSaved() throws Exception {
		RearActivity rear = open(RearActivity.class);
		Device.click(rear, R.id.activity_property_imageview_picture);
		// A 1200 by 1600 portrait shot is refused on the rear step, and no Rear.jpg is written.
		Device.takePhoto(rear, Device.picture(1200, 1600, true));
		assertTrue(Device.dialogMessage().startsWith("No se puede tomar una foto"));
		assertFalse(new File(dir, "Rear.jpg").exists());
	}

	@Test
	public void photoThatCannotBeReadOrSavedAsksAgain() throws Exception {
		ModelActivity model = open(ModelActivity.class);
		Device.click(model, R.id.activity_property_imageview_picture);
		// Consumes the started camera intent, because this test delivers the camera result by hand
		// instead of through Device.takePhoto, so that the camera file can hold bytes that do not
		// decode.
		shadowOf(Device.app()).getNextStartedActivity();
		java.nio.file.Files.write(new File(dir, "IMG_Photo.jpg").toPath(), new byte[] { 'n', 'o', 'j', 'p', 'g' });
		// RESULT_OK with null data; the step reads IMG_Photo.jpg, cannot decode it, asks again and
		// writes no Model.jpg.
		shadowOf(model).receiveResult(shadowOf(model).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Device.idle();
		assertEquals(model.getString(R.string.please_try_again), Device.dialogMessage());
		assertFalse(new File(dir, "Model.jpg").exists());

		// A non-empty directory named Front.jpg takes the place where the photo would be written,
		// so saving fails, and pic must stay false.
		assertTrue(new File(dir, "Front.jpg/locked").mkdirs());
		FrontActivity front = open(FrontActivity.class);
		Device.click(front, R.id.activity_property_imageview_picture);
		Device.takePhoto(front, Device.picture(1600, 1200, true));
		assertEquals(front.getString(R.string.please_try_again), Device.dialogMessage());
		assertFalse(front.pic);
	}

	@Test
	public void blurredPhotoOffersARetake() throws Exception {
		ModelActivity model = open(ModelActivity.class);
		Device.click(model, R.id.activity_property_imageview_picture);
		// Same landscape size, but the false flag gives a blurred picture; it is still saved as
		// Model.jpg, and the positive button of the Oops dialog starts the camera again.
		Device.takePhoto(model, Device.picture(1600, 1200, false));
		assertTrue(new File(dir, "Model.jpg").exists());
		assertEquals("Oops!", shadowOf(Device.dialog()).getTitle().toString());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE,
				shadowOf(model).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void cameraNeedsLocation() {
		LeftFrontCornerActivity step = open(LeftFrontCornerActivity.class);
		// Location is switched off only after the step has opened, so the check must happen at the
		// moment of the tap and not when the step is created.
		Device.location(false);
		Device.click(step, R.id.activity_property_imageview_picture);
		assertNull(shadowOf(step).getNextStartedActivityForResult());
		assertTrue(Device.dialog().isShowing());
	}

	@Test
	public void vinStickerPathSavesTheStickerPhoto() throws Exception {
		VinStickerActivity sticker = open(VinStickerActivity.class);
		Device.click(sticker, R.id.activity_property_imageview_picture);
		// A portrait shot, which the rear step refuses, is accepted on the VIN sticker step.
		Device.takePhoto(sticker, Device.picture(1200, 1600, true));
		assertTrue(new File(dir, "VINSticker.jpg").exists());
	}

	@Test
	public void eachStepGoesOnAndBack() throws Exception {
		// Each row holds the step, the photo file it requires, the activity that Next starts and
		// the activity that Back starts.
		Object[][] steps = {
				{ FrontActivity.class, "Front.jpg", RightFrontCornerActivity.class, ReminderActivity.class },
				{ RightFrontCornerActivity.class, "RightFrontCorner.jpg", RightRearCornerActivity.class, FrontActivity.class },
				{ RightRearCornerActivity.class, "RightRearCorner.jpg", RearActivity.class, RightFrontCornerActivity.class },
				{ RearActivity.class, "Rear.jpg", LeftRearCornerActivity.class, RightRearCornerActivity.class },
				{ LeftRearCornerActivity.class, "LeftRearCorner.jpg", LeftFrontCornerActivity.class, RearActivity.class },
				{ LeftFrontCornerActivity.class, "LeftFrontCorner.jpg", ModelActivity.class, LeftRearCornerActivity.class },
				{ ModelActivity.class, "Model.jpg", DashboardVInActivity.class, LeftFrontCornerActivity.class },
				{ DashboardVInActivity.class, "DashboardVIN.jpg", VinStickerActivity.class, ModelActivity.class },
				{ VinStickerActivity.class, "VINSticker.jpg", VinEntryActivity.class, DashboardVInActivity.class },
				{ OdometerActivity.class, "Odometer.jpg", OdometerEntryActivity.class, VinEntryActivity.class } };
		for (Object[] step : steps) {
			// An empty file under the step's name is enough for Next to go on; createNewFile
			// returns false if the file already exists, which fails the test.
			assertTrue(new File(dir, (String) step[1]).createNewFile());
			@SuppressWarnings("unchecked")
			Activity screen = open((Class<? extends Activity>) step[0]);
			Device.tap(screen, R.id.activity_property_btn_next);
			assertEquals(((Class<?>) step[2]).getName(), Device.nextStarted());
			Device.tap(screen, R.id.activity_property_btn_back);
			assertEquals(((Class<?>) step[3]).getName(), Device.nextStarted());
		}
	}

	@Test
	public void vinEntryChecksAndStoresTheVin() {
		VinEntryActivity entry = open(VinEntryActivity.class);
		EditText text = entry.findViewById(R.id.activity_edittext_view);
		// Each wrong entry gets its own alert; a space inside the VIN is refused rather than
		// removed, and nothing starts until the entry has no spaces.
		text.setText("");
		Device.tap(entry, R.id.activity_edittext_btn_next);
		assertEquals("Por favor ingrese entrada vin.", Device.dialogMessage());
		text.setText("1HG CM826");
		Device.tap(entry, R.id.activity_edittext_btn_next);
		assertEquals("Por favor, elimine la entrada vin espacio.", Device.dialogMessage());
		assertNull(Device.nextStarted());
		text.setText("1HGCM82633A004352");
		Device.tap(entry, R.id.activity_edittext_btn_next);
		// The accepted VIN is stored exactly as typed, under VinEntry.
		assertEquals("1HGCM82633A004352", PreferenceConnector.readString(entry, "VinEntry", ""));
		assertEquals(OdometerActivity.class.getName(), Device.nextStarted());
		Device.tap(entry, R.id.activity_edittext_btn_back);
		assertEquals(VinStickerActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void odometerEntryChecksAndStoresTheReading() {
		OdometerEntryActivity entry = open(OdometerEntryActivity.class);
		EditText text = entry.findViewById(R.id.activity_edittext_view);
		text.setText("");
		Device.tap(entry, R.id.activity_edittext_btn_next);
		assertEquals("Por favor, ingrese la entrada del od\u00f3metro.", Device.dialogMessage());
		text.setText("45 120");
		Device.tap(entry, R.id.activity_edittext_btn_next);
		assertEquals("Por favor, elimine la entrada del od\u00f3metro espacio.", Device.dialogMessage());
		// Ten nines pass the blank and space checks but are over the reading limit, while 45120 is
		// accepted and stored as text under OdometerEntry.
		text.setText("9999999999");
		Device.tap(entry, R.id.activity_edittext_btn_next);
		assertTrue(Device.dialogMessage().startsWith("Se ha llegado al l\u00edmite"));
		assertNull(Device.nextStarted());
		text.setText("45120");
		Device.tap(entry, R.id.activity_edittext_btn_next);
		assertEquals("45120", PreferenceConnector.readString(entry, "OdometerEntry", ""));
		assertEquals(DamageActivity.class.getName(), Device.nextStarted());
		Device.tap(entry, R.id.activity_edittext_btn_back);
		assertEquals(OdometerActivity.class.getName(), Device.nextStarted());
	}
}
