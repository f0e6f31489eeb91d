/*
 * Records one clip of at most ten seconds with camera and audio, moves it into the directory from
 * Const.getDirectory, and returns to the caller with result code 200. onCreate configures the
 * MediaRecorder and wires the views. surfaceCreated prepares the recorder against the preview
 * surface and opens a separate Camera for the live preview. A clip ends on a second button press,
 * at the time limit reported to onInfo, on the back key or when the surface goes away. Each of
 * these paths branches on the shared recording flag, and an orientation listener swaps the record
 * button for a warning button when the phone is held reversed.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.Util;

import java.io.File;
import java.io.IOException;

public class Record extends Activity implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener {
	/**
	 * One-second timer started with each recording. Its onFinish shows and re-enables the record
	 * button that the click handler hid, so a second press cannot land within the first second.
	 */
	CountDownTimer timer;
	/**
	 * True from mediaRecorder.start() until a stop path clears it. The click handler, onInfo,
	 * onBackPressed and surfaceDestroyed all use it to choose between ending a clip and discarding
	 * the setup.
	 */
	boolean recording;
	private CameraOrientationListener mOrientationListener;
	TextView msg;
	Button myButton;
	Button mybuttonrev;
	SurfaceHolder surfaceHolder;
	boolean rec = false;
	MediaRecorder mediaRecorder;     
	Camera camera;
	/**
	 * Used both for the recorder's output at the root of external storage and for the target name
	 * in moveFile.
	 */
	String fileName = "DamageVideo.mp4";
	int windowwidth;
	public static int orientation;
	static Display display;
	CamcorderProfile camcorderProfile_HQ;
	int mCount;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recording = false;
		// The recorder gets its sources, profile and output here, before the layout exists;
		// prepare() has to wait for surfaceCreated because it needs the preview surface.
		mediaRecorder = new MediaRecorder(); 
		initMediaRecorder();
		setContentView(R.layout.record_view);
		display = getWindowManager().getDefaultDisplay();
		// Enabled here and disabled in onDestroy, so orientation callbacks last as long as the
		// screen.
		mOrientationListener = new CameraOrientationListener(this);
        mOrientationListener.enable();		
		surfaceHolder = ((SurfaceView) findViewById(R.id.videoview))
				.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		myButton = (Button) findViewById(R.id.mybutton);
		msg = (TextView) findViewById(R.id.txttimer);
		mybuttonrev = (Button) findViewById(R.id.mybuttonrev);    	
		// This button is visible instead of the record button only while normalize finds the phone
		// reversed; pressing it only shows an alert asking the user to hold the phone sideways
		// with the home button on the right.
		mybuttonrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Util.showAlertDialog(Record.this, Record.this.getString(R.string.app_name), "No se puede grabar un video que sostiene la cámara de esa manera. Grabar el vídeo que sostiene el teléfono inteligente de lado Con el botón de inicio a la derecha.");            

			}
		});
		myButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Every press first hides and locks the button. The stop branch restores it at
				// once, and the start branch leaves that to timer.
				myButton.setVisibility(View.GONE);
				myButton.setClickable(false);
				try {
					// The stop branch calls finish() before stopping the recorder; finish() only
					// schedules the teardown, so stop, release and moveFile still run in this
					// handler, and the move comes after stop so the file is complete.
					if (recording) {
						recording = false;
						myButton.setClickable(true);
						myButton.setVisibility(View.VISIBLE);
						Intent intent = new Intent();
						setResult(200, intent);
						finish();
						overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
						mediaRecorder.stop();
						mediaRecorder.release();
						moveFile();
					} else {
						// The preview Camera is stopped and released before mediaRecorder.start(),
						// so the recorder, whose video source is DEFAULT, can take the camera
						// itself.
						recording = true;
						camera.stopPreview();
						camera.release();
						timer.start();
						mediaRecorder.start();
						// Progress display: an 11-second timer ticking each second shows 12000
						// minus the time left, in whole seconds. The first tick, at about 11000 ms
						// left, gives 1000 and shows 1/10, and each later tick adds one.
						new CountDownTimer(11000, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
								long t = 12000 - millisUntilFinished;
								msg.setText((t / 1000) + "/10");
							}

							@Override
							public void onFinish() {

							}
						}.start();
						myButton.setBackgroundResource(R.drawable.recordonon);

					}
				} catch (Exception e) {
					e.printStackTrace();	

				}
			}
		});
		// Built before onCreate returns, so no click on the UI thread can reach timer.start()
		// while it is still null.
		timer = new CountDownTimer(1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				myButton.setVisibility(View.VISIBLE);
				myButton.setClickable(true);

			}
		};


	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder)
	{
		try{
			// prepare() sits here, not in onCreate, because it needs the surface that exists only
			// once this callback fires. A camera that cannot be opened leaves no preview and is
			// told to the user.
			prepareMediaRecorder();
			camera = Camera.open();
			try { 
				camera.setPreviewDisplay(surfaceHolder);
			} catch (IOException e) {
				e.printStackTrace();

			}
			camera.startPreview();
		} catch(Exception e){
			Util.showAlertDialog(Record.this, getString(R.string.app_name),
					"No se puede abrir la c\u00e1mara. Por favor, int\u00e9ntelo de nuevo.");
		}
	}


	/**
	 * The audio and video sources must be set before setProfile, which sets the output format and
	 * encoders; the output file and the duration limit come after. It runs in onCreate and again
	 * after reset() in surfaceDestroyed, and any failure is only printed.
	 */
	private void initMediaRecorder() {
		try { 
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);

			windowwidth = getWindowManager().getDefaultDisplay().getWidth();
			// Example: a display 1080 pixels wide gets the 480p profile, and one 2560 wide gets
			// QUALITY_HIGH.
			if (windowwidth > 2000) {
				camcorderProfile_HQ = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH); 
			}
			else {

				camcorderProfile_HQ = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			}
			mediaRecorder.setProfile(camcorderProfile_HQ);

			File directory = Environment.getExternalStorageDirectory();
			mediaRecorder.setOutputFile(directory.getAbsolutePath() + "/" + fileName);
			// Reaching this limit calls onInfo with MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
			mediaRecorder.setMaxDuration(10 * 1000); // Set max duration 10 sec.

			mediaRecorder.setOnInfoListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}   

	/**
	 * The preview surface must be attached before prepare(). Errors are only printed, so the
	 * recorder can stay unprepared, and a later start() then throws into the click handler's
	 * catch.
	 */
	private void prepareMediaRecorder(){

		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

		try {
			mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Leaving the screen frees the camera and the recorder for other apps. A running clip ends
		// and is kept, as at the time limit; else the recorder is set up anew, and surfaceCreated
		// opens the camera again on return. A finishing screen has freed both already.
		if (isFinishing())
			return;
		try {
			if (recording) {
				recording = false;
				mediaRecorder.stop();
				mediaRecorder.release();
				moveFile();
				setResult(200, new Intent());
				finish();
			} else {
				camera.stopPreview();
				camera.release();
				mediaRecorder.reset();
				initMediaRecorder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the device angle in degrees, 0 to 359, or ORIENTATION_UNKNOWN, and drives normalize
	 * from it.
	 */
	public class CameraOrientationListener extends OrientationEventListener {

		private int mCurrentNormalizedOrientation;
		private int mRememberedNormalOrientation;

		public CameraOrientationListener(Context context) {
			super(context, SensorManager.SENSOR_DELAY_NORMAL);
		}

	
		
		@Override
		public void onOrientationChanged(int orientation) {

			if (orientation != ORIENTATION_UNKNOWN) {
				normalize(orientation);
			}
	
			AppLog.e("Camera orinetation", "Orintation value === >"+orientation);
		}

		// Rotates the preview and swaps the record buttons when the device is held the wrong way round
		private void normalize(int degrees) {
			AppLog.e("Camera orinetation", "degrees value === >"+degrees);

			try{
				// One device model uses the range 141–239 and all others use 41–149. Example: 90
				// degrees on any other device turns the preview 180 and shows the warning button;
				// 0 degrees sets it back to 0 and shows the record button.
				if(Build.MODEL.equalsIgnoreCase("GT-N8000")){
					AppLog.e("Main Activity", "Orintation = "+display.getRotation());
					if(degrees> 140 && degrees <240){
						camera.setDisplayOrientation(180);
						mybuttonrev.setVisibility(View.VISIBLE);
						myButton.setVisibility(View.GONE);

					}else{
						camera.setDisplayOrientation(0);
						mybuttonrev.setVisibility(View.GONE);
						myButton.setVisibility(View.VISIBLE);
					}
				}else {
					if(degrees> 40 && degrees <150){
						camera.setDisplayOrientation(180);
						mybuttonrev.setVisibility(View.VISIBLE);
						myButton.setVisibility(View.GONE);
					}else{
						camera.setDisplayOrientation(0);
						mybuttonrev.setVisibility(View.GONE);
						myButton.setVisibility(View.VISIBLE);
					}
				}
			}catch(Exception e){

			}
		}

		public void rememberOrientation() {
			mRememberedNormalOrientation = mCurrentNormalizedOrientation;	
		}

		public int getRememberedNormalOrientation() {
			return mRememberedNormalOrientation;
		}
	}


	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Only the max-duration event is handled; other info codes are ignored. The order of steps
		// matches the click handler's stop branch.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) { 

			recording = false;
			mediaRecorder.stop();
			Intent intent = new Intent();
			setResult(200, intent);
			finish();
			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
			mediaRecorder.release();
			moveFile();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try{
			// If no recording has started, any leftover file is deleted and the prepared recorder
			// and the preview camera are released. If a recording is running, the partial clip is
			// kept and moved.
			if(!recording){
				File directory = Environment.getExternalStorageDirectory();
				File file =new File(directory.getAbsolutePath(), fileName);
				if(file.exists()){
					file.delete();
				}
				mediaRecorder.release();
				camera.stopPreview();
				camera.release();

			}else{
				mediaRecorder.stop();
				mediaRecorder.release();
				moveFile();
			}

			recording = false;
			Intent intent = new Intent();
			setResult(200, intent);
			finish();

			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		}catch(Exception e){
		}
	}

	/**
	 * Renames the clip from the external storage root into the app directory under the same name.
	 * It must run after stop() so the file is closed.
	 */
	public void moveFile(){

		File directory = Environment.getExternalStorageDirectory();
		File newPath=new File(directory.getAbsolutePath(), fileName);

		File dir = Const.getDirectory(this);
		newPath.renameTo(new File(dir.getAbsolutePath(), fileName));
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The orientation listener enabled in onCreate stops with the screen.
		mOrientationListener.disable();
		super.onDestroy();
	}
	
}
