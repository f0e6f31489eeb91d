/*
 * Walks the damage steps of an inspection under Robolectric: the multi-photo screens for damage
 * and additional photos, the damage video screen with its Record recorder, and the description
 * screen. setUp prepares a signed-in claim through Device. The tests act as the camera app, the
 * camcorder and the user, then check the files left in the claim folder, the dialogs shown and the
 * next screen started. Native graphics mode lets the test photos be drawn and compressed into real
 * JPEG files.
 */
package com.sybero.inspection.spanish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;

import com.calribex.preferance.PreferenceConnector;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;

/** Damage photos, additional photos, the damage video and the damage description. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DamageTest {

	File dir;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh claim folder, with location on and background tasks run inline.
		dir = Device.claimFolder();
	}

	/** Taps the picture of a row of the photo list. */
	private static void tapRow(BaserMultiplePhotoActivity screen, int row) {
		// Device.listRow lays the list out first so that its row views exist.
		Device.listRow(screen.listview, row).findViewById(R.id.row_layoutphoto_imageview_picture).performClick();
	}

	private static int rows(BaserMultiplePhotoActivity screen) {
		// The rows shown on the screen, filled or waiting for a photo.
		return screen.adapter.getCount();
	}

	@Test
	public void damagePhotosAddRowsUpToTen() throws Exception {
		DamageActivity damage = Robolectric.buildActivity(DamageActivity.class).setup().get();
		assertEquals(1, rows(damage));
		// Next is refused while the only row has no photo.
		Device.tap(damage, R.id.activity_multiplephoto_btn_next);
		assertEquals(Const.compulsoryImageTxt, Device.dialogMessage());
		Device.click(damage, R.id.layout_footer_btn_addnew);
		// Add New is refused too, so no second empty row can be opened.
		assertEquals("Por favor, tome la imagen para ir m\u00e1s all\u00e1.", Device.dialogMessage());
		assertEquals(1, rows(damage));

		tapRow(damage, 0);
		// The photo that the camera app writes to IMG_Photo.jpg ends up as damage1.jpg, named
		// after the first row.
		Device.takePhoto(damage, Device.picture(1600, 1200, true));
		assertTrue(new File(dir, "damage1.jpg").exists());
		assertEquals("damage1.jpg", BaserMultiplePhotoActivity.FileList.get(0));
		Device.click(damage, R.id.layout_footer_btn_addnew);
		assertEquals(2, rows(damage));
		// One empty row among filled ones is still enough to block Next.
		Device.tap(damage, R.id.activity_multiplephoto_btn_next);
		assertEquals(Const.compulsoryImageTxt, Device.dialogMessage());
		assertNull(Device.nextStarted());

		tapRow(damage, 1);
		shadowOf(damage).receiveResult(shadowOf(damage).getNextStartedActivityForResult().intent,
				android.app.Activity.RESULT_CANCELED, null);
		Device.idle();
		assertFalse("a cancelled camera saves nothing", new File(dir, "damage2.jpg").exists());
		tapRow(damage, 1);
		Device.takePhoto(damage, Device.picture(1600, 1200, true));
		assertTrue(new File(dir, "damage2.jpg").exists());
		for (int i = 3; i <= 10; i++)
			assertTrue(new File(dir, "damage" + i + ".jpg").createNewFile());
		damage = Robolectric.buildActivity(DamageActivity.class).setup().get();
		assertEquals(10, rows(damage));
		Button add = damage.findViewById(R.id.layout_footer_btn_addnew);
		assertEquals("Puede a\u00f1adir un m\u00e1ximo de 10 fotos", add.getText().toString());
		// At ten photos the button is disabled and its text shows the limit.
		assertFalse(add.isEnabled());
		// performClick runs the listener even on a disabled view, so this reaches the screen's own
		// limit check.
		Device.click(damage, R.id.layout_footer_btn_addnew);
		assertEquals("No se pueden a\u00f1adir m\u00e1s fotos.", Device.dialogMessage());
		Device.tap(damage, R.id.activity_multiplephoto_btn_next);
		// With ten rows, even though eight of them are empty files, Next moves on to the video
		// screen.
		assertEquals(VideooftheDamageActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void additionalPhotosAreOptional() throws Exception {
		AdditionalActivity additional = Robolectric.buildActivity(AdditionalActivity.class).setup().get();
		// With no photo taken, Next goes straight to the description screen.
		Device.tap(additional, R.id.activity_multiplephoto_btn_next);
		assertEquals(DamageDescriptionActivity.class.getName(), Device.nextStarted());

		additional = Robolectric.buildActivity(AdditionalActivity.class).setup().get();
		tapRow(additional, 0);
		Device.takePhoto(additional, Device.picture(1600, 1200, true));
		// This screen names its files Additional plus the row number.
		assertTrue(new File(dir, "Additional1.jpg").exists());
		Device.click(additional, R.id.layout_footer_btn_addnew);
		assertEquals(2, rows(additional));
		Device.tap(additional, R.id.activity_multiplephoto_btn_next);
		assertEquals(DamageDescriptionActivity.class.getName(), Device.nextStarted());
		// Back leads to the video screen, the step before this one.
		Device.tap(additional, R.id.activity_multplephoto_btn_back);
		assertEquals(VideooftheDamageActivity.class.getName(), Device.nextStarted());
	}

	/** The device's camcorder (a 480p profile), opened from the video screen, with its preview on. */
	private static org.robolectric.android.controller.ActivityController<Record> openRecorder(
			VideooftheDamageActivity video) {
		android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
		back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
		// Record needs a back camera and a 480p camcorder profile on the device; both are
		// registered in Robolectric's shadows before the recorder opens.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
				ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_480P,
						MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 720,
						480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
		Device.click(video, R.id.activity_property_imageview_picture);
		ShadowActivity.IntentForResult request = shadowOf(video).getNextStartedActivityForResult();
		assertEquals(Record.class.getName(), request.intent.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<Record> controller =
				Robolectric.buildActivity(Record.class, request.intent).setup();
		Record record = controller.get();
		SurfaceView surface = record.findViewById(R.id.videoview);
		// The surface callback is called by hand to open the camera and start the preview.
		record.surfaceCreated(surface.getHolder());
		assertTrue(shadowOf(record.camera).isPreviewing());
		return controller;
	}

	/** Recording started, and the recording file that the device's recorder writes. */
	private static Record startRecording(VideooftheDamageActivity video) throws Exception {
		Record record = openRecorder(video).get();
		Device.tap(record, R.id.mybutton);
		assertTrue(record.recording);
		// The file that the recorder would leave at the external storage root is written here with
		// a few bytes, so the stop step has something to move.
		try (FileOutputStream out = new FileOutputStream(
				new File(Environment.getExternalStorageDirectory(), "DamageVideo.mp4"))) {
			out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' });
		}
		return record;
	}

	@Test
	public void damageVideoIsRecordedAndNeededForNext() throws Exception {
		VideooftheDamageActivity video = Robolectric.buildActivity(VideooftheDamageActivity.class).setup().get();
		Device.click(video, R.id.activity_property_btn_next);
		assertEquals(Const.compulsoryVideoTxt, Device.dialogMessage());

		Record record = startRecording(video);
		// The second tap stops recording and finishes Record with result code 200.
		Device.tap(record, R.id.mybutton);
		assertTrue(record.isFinishing());
		assertEquals(200, shadowOf(record).getResultCode());
		assertTrue(new File(dir, "DamageVideo.mp4").exists());
		// The file is moved from the storage root into the claim folder, not copied.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "DamageVideo.mp4").exists());

		// The result is handed to the video screen by hand, since Record was built on its own
		// rather than through the video screen.
		shadowOf(video).receiveResult(new Intent(video, Record.class), 200, new Intent());
		Device.click(video, R.id.activity_property_btn_next);
		assertEquals(AdditionalActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void recordingStopsAtTheTimeLimit() throws Exception {
		VideooftheDamageActivity video = Robolectric.buildActivity(VideooftheDamageActivity.class).setup().get();
		Record record = startRecording(video);
		// Reaching the recorder's maximum duration ends the recording the same way as the second
		// tap.
		record.onInfo(record.mediaRecorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertEquals(200, shadowOf(record).getResultCode());
		assertTrue(new File(dir, "DamageVideo.mp4").exists());
	}

	@Test
	public void leavingTheRecorderFreesTheCameraAndTheSensor() {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) Device.app()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		// An accelerometer is added so that Record has a sensor to register a listener with.
		shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(
				android.hardware.Sensor.TYPE_ACCELEROMETER));
		VideooftheDamageActivity video = Robolectric.buildActivity(VideooftheDamageActivity.class).setup().get();
		org.robolectric.android.controller.ActivityController<Record> controller = openRecorder(video);
		Record record = controller.get();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		android.hardware.Camera preview = record.camera;
		android.view.SurfaceHolder holder = ((SurfaceView) record.findViewById(R.id.videoview)).getHolder();
		// Pausing, stopping and then losing the surface releases the camera.
		controller.pause().stop();
		record.surfaceDestroyed(holder);
		assertTrue(shadowOf(preview).isReleased());
		controller.restart().resume();
		// Coming back opens a new camera, so record.camera is read again rather than reusing the
		// released one.
		record.surfaceCreated(holder);
		assertTrue(shadowOf(record.camera).isPreviewing());

		record.onBackPressed();
		controller.pause().stop().destroy();
		// Leaving by Back and destroying Record leaves no sensor listener behind.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void damageDescriptionIsNeededAndStored() {
		DamageDescriptionActivity description = Robolectric.buildActivity(DamageDescriptionActivity.class).setup().get();
		EditText text = description.findViewById(R.id.activity_damagedescription_edittext_text);
		// Cleared first, so the empty case is tested whatever the screen loaded.
		text.setText("");
		Device.click(description, R.id.activity_damagedescription_btn_next);
		assertEquals("Por favor, ingrese el texto para la descripci\u00f3n de da\u00f1os.", Device.dialogMessage());
		assertNull(Device.nextStarted());
		text.setText("Golpe en la puerta trasera izquierda");
		Device.click(description, R.id.activity_damagedescription_btn_next);
		// The text is kept in the damagedescription preference before the submit screen starts.
		assertEquals("Golpe en la puerta trasera izquierda",
				PreferenceConnector.readString(description, "damagedescription", ""));
		assertEquals(SubmitActivity.class.getName(), Device.nextStarted());
	}
}
