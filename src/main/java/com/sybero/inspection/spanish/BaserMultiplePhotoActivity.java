/*
 * Shows a list of photo slots for an inspection step and handles taking, checking and stamping
 * each photo. The static FileList gives one row per file name, and ListViewImageAdapter shows the
 * saved file from the Const photo directory or a placeholder. Tapping a row stores its index in
 * position and starts the camera. onActivityResult then reads IMG_Photo.jpg, accepts only
 * landscape shots and passes the stamped bitmap to the activity cast as PhotoCaptureListner. It
 * then deletes the temporary file and runs an OpenCV blur check that can offer a retake through
 * onPositiveButtonPressed. The navigation buttons and swipes reach the subclass only by casting
 * this activity to ButtonListner, so a subclass that does not implement it just logs the cast
 * error.
 */
package com.sybero.inspection.spanish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calribex.database.DatabaseHandler;
import com.calribex.vinspectionapplication.AlertDialogListner;
import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.ButtonListner;
import com.calribex.vinspectionapplication.GPSTracker;
import com.calribex.vinspectionapplication.PhotoCaptureListner;
import com.calribex.vinspectionapplication.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Handles its own clicks and the alert dialog callbacks; the capture and navigation callbacks come
 * from casting this instance to PhotoCaptureListner and ButtonListner at the point of use.
 */
public class BaserMultiplePhotoActivity extends Activity implements View.OnClickListener,AlertDialogListner {
    public ListView listview;
    public Button btnNext,btnBack,btnHelp,btnAddNew;
     /**
      * Display size in pixels, read in initwidget; exact widths such as 1080 or 1794 pick the
      * header layout and the text size and offsets used by mark.
      */
     int windowwidth,windowheight;
    public TextView textviewTitle;
    public TextView textviewSubTitle;
    public TextView textovercamera1;
    File dir;
    /**
     * Set from Build.MANUFACTURER in onCreate only; being static, every instance shares the latest
     * value.
     */
    static String manufacturer;
    public LinearLayout linearlayoutHelp;
    String model;
    public ListViewImageAdapter adapter;
    /**
     * Reassigned on every navigation event from a cast of this activity, so it holds no state
     * between calls.
     */
    private ButtonListner InstanceofButtons;
    GPSTracker gps;
    ViewGroup header;
    DatabaseHandler db;
    /**
     * Filled by mark as the text stamped on the photo, either the coordinate as a string, cut to
     * Const.latlonglimit characters, or the 00.00000 placeholder.
     */
    protected String latitude;
    /**
     * Becomes true only after mark has written the JPEG without an error.
     */
    public boolean pic;
    protected String longitude;
    /**
     * Read by getView to choose the placeholder for a missing file; if it is still null, equals
     * throws inside the try there and the row's image is left unset.
     */
    protected String FileNameItem;
    static  {
        // Loads the OpenCV native code when the class is loaded, so the Mat calls in
        // isBlurredImage work without the asynchronous manager; the returned flag is ignored.
        OpenCVLoader.initDebug();
    }

    Boolean flag = true;
    /**
     * Weak reference to the stamped copy made by mark; the same reference is handed to
     * onPhotCaptured and is cleared once the file is saved.
     */
    WeakReference<Bitmap> result = null;

    /**
     * Set and counted in onPositiveButtonPressed each time the user accepts a retake after the
     * blur prompt.
     */
    public boolean blurrypic = false;
    public int noblurrypic = 0;

    /**
     * Chosen in initwidget from Build.MODEL. When true, onActivityResult also checks the EXIF
     * orientation, and mark uses its own text offsets on screens wider than 1900.
     */
    public boolean S5 = false;
    public static Uri imageUri;
    /**
     * Output location given to the camera intent by both capture paths.
     */
    public Uri imUri;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_multplephoto);
        initwidget();
        gps = new GPSTracker(this);
        adapter = new ListViewImageAdapter(this);
    }

    /**
     * Static, so the slot list outlives each activity instance and is shared by all of them;
     * getView indexes it directly by row position.
     */
    public static ArrayList<String> FileList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multplephoto);
        manufacturer = android.os.Build.MANUFACTURER;
        initwidget();
        gps = new GPSTracker(this);
        adapter = new ListViewImageAdapter(this);
    }

    private void initwidget() {


        // Calls the loader callback by hand with SUCCESS, which only logs, because OpenCV is
        // already loaded by the static block.
        mLoaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        // The deprecated Display size reflects the current orientation, so rotating the device
        // swaps which value matches the width checks.
        windowwidth = this.getWindowManager().getDefaultDisplay().getWidth();
        windowheight = this.getWindowManager().getDefaultDisplay().getHeight();
        listview = (ListView) findViewById(R.id.activity_multiplephoto_listview_list);

        model = Build.MODEL;
        // S5 is true when the model string contains any of the listed substrings; anything else
        // gets the plain landscape rule in onActivityResult.
        if (model.contains("SM-G900H") ||model.contains("SM-G900A") || model.contains("SM-G900F") ||
                model.contains("SM-G900I") ||model.contains("SM-G900R4") || model.contains("SM-G900T") ||
                model.contains("SM-G900V") || model.contains("SM-G900P") ||model.contains("SM-G900W8") ||
                model.contains("SM-G900FD") ||model.contains("SM-G900RZWAUSC") ||model.contains("SM-N9005") ||
                model.contains("SM-") ||model.contains("LG")) {
            S5 = true;
        } else {
            S5 = false;
        }

        LayoutInflater inflater = getLayoutInflater();
        // The header is added as a non-selectable first list entry, so the adapter positions used
        // by getView still start at 0 for the first file.
        if (windowwidth == 1080 || windowwidth == 1794) {
            header = (ViewGroup) inflater.inflate(
                    R.layout.layout_header_nexus, listview, false);
            listview.addHeaderView(header, null, false);
        } else {
            header = (ViewGroup) inflater.inflate(
                    R.layout.layout_header, listview, false);
            listview.addHeaderView(header, null, false);
        }


        // Swipe right acts as Back and swipe left as Next, with the same ButtonListner calls as
        // the buttons but without the one-second click guard.
        listview.setOnTouchListener(new OnSwipeTouchListener(BaserMultiplePhotoActivity.this) {
            public void onSwipeRight()
            {
                try {
                    InstanceofButtons = ((ButtonListner) BaserMultiplePhotoActivity.this);
                    InstanceofButtons.onBackButtonPressed();
                }
                catch(Exception e){
                    AppLog.i("Class Cast Exception",e.getMessage());
                }
            }

                public void onSwipeLeft()
                {
                    try {
                        InstanceofButtons = ((ButtonListner) BaserMultiplePhotoActivity.this);
                        InstanceofButtons.onNextbuttonPressed();
                    }
                    catch(Exception e){
                        AppLog.i("Class Cast Exception",e.getMessage());
                    }
                }
            });

        btnAddNew = (Button)findViewById(R.id.layout_footer_btn_addnew);
        btnNext = (Button) findViewById(R.id.activity_multiplephoto_btn_next);
        btnBack = (Button) findViewById(R.id.activity_multplephoto_btn_back);
        btnHelp = (Button) findViewById(R.id.activity_multiplephoto_btn_help);
        textviewTitle = (TextView) findViewById(R.id.activity_multiplephoto_textview_title);
        // The subtitle lives in the inflated header, not the activity layout, so the header must
        // be created above before this lookup.
        textviewSubTitle = (TextView)header.findViewById(R.id.layout_header_textview_headertext);
        linearlayoutHelp = (LinearLayout) findViewById(R.id.actvity_multiple_layout_bottomview);
        linearlayoutHelp.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnAddNew.setOnClickListener(this);
    }

         /**
          * Shared by Back and Next, so either press blocks both for one second; for example, Back
          * at 5000 ms and Next at 5600 ms gives 600 < 1000 and Next is ignored.
          */
         private long mLastClickTime = 0;

        @Override
        public void onClick(View v) {
            // mis-clicking prevention, using threshold of 1000 ms
            if(btnBack.equals(v)){
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                try {
                    InstanceofButtons = ((ButtonListner) BaserMultiplePhotoActivity.this);
                    InstanceofButtons.onBackButtonPressed();
                }
                catch(Exception e){
                    AppLog.i("Class Cast Exception",e.getMessage());
                }
            }
            else if(btnHelp.equals(v)){
                // Help and Add New have no click guard, so a double tap can start the target
                // twice.
                Intent intent = new Intent(BaserMultiplePhotoActivity.this,Help.class);
                startActivity(intent);
            }
            else if(btnNext.equals(v))
            {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                try {
                    InstanceofButtons =  (ButtonListner) BaserMultiplePhotoActivity.this;
                    InstanceofButtons.onNextbuttonPressed();
                }

                catch(Exception e){
                    AppLog.i("Class Cast Exception",e.getMessage());
                }

            }
            else if(btnAddNew.equals(v)){
                try {
                    InstanceofButtons = ((ButtonListner) BaserMultiplePhotoActivity.this);
                    InstanceofButtons.onAddNewItemPressed();
                }
                catch(Exception e){
                    AppLog.i("Class Cast Exception",e.getMessage());
                }
            }
            else if(linearlayoutHelp.equals(v)){
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:5555550100"));
                startActivity(intent);
            }

        }

        @Override
        public void onBackPressed() {
            try {
                InstanceofButtons = ((ButtonListner) BaserMultiplePhotoActivity.this);
                InstanceofButtons.onBackButtonPressed();
            }
            catch(Exception e)
            {
                AppLog.i("Class Cast Exception",e.getMessage());
            }
        }

    /**
     * Row count follows FileList.size(). getItem returns the position itself, not the file name,
     * so callers read names from FileList.
     */
    public class ListViewImageAdapter extends BaseAdapter {

        Context mContext;

        public ListViewImageAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return FileList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public ImageView imgaviewPhoto;
            TextView textviewFileName;
            TextView textovercamera1;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Get a new instance of the row layout view

                convertView = View.inflate(mContext, R.layout.row_layoutphoto,
                        null);
            }
            final ViewHolder holder = new ViewHolder();
            holder.imgaviewPhoto = (ImageView) convertView
                    .findViewById(R.id.row_layoutphoto_imageview_picture);

            holder.textovercamera1 = (TextView)convertView.findViewById(R.id.textovercamera1);

            AppLog.i("File Name from Mark Function::", "Basement"+pos+".jpg");
            AppLog.i("Array List File Name :: ", FileList.get(pos));

            // No inSampleSize is set, so the thumbnail is decoded at full resolution, and RGB_565
            // uses two bytes per pixel instead of four.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inJustDecodeBounds=false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                // Creates the photo directory when it is missing, so the exists check below runs
                // against a real folder.
                File file = Const.getDirectory(BaserMultiplePhotoActivity.this);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File check = new File(file, FileList.get(pos));

                // A saved file shows its bitmap, hides the camera overlay text and enables Next;
                // this method never disables Next again.
                if (check.exists()) {
                    holder.textovercamera1.setVisibility(View.GONE);
                    FileInputStream fiStream = new FileInputStream(new File(Const.getDirectory(BaserMultiplePhotoActivity.this) + "/" + FileList.get(pos)));
                    Bitmap bitmap = BitmapFactory.decodeStream(fiStream, null,
                            options);
                    fiStream.close();
                    holder.imgaviewPhoto.setImageBitmap(bitmap);
                    btnNext.setEnabled(true);
                } else {

                    // The damage picture appears only when FileNameItem is damage and the list has
                    // exactly one slot, and the overlay text keeps its layout visibility. Every
                    // other missing file gets the grey image with the overlay hidden.
                    if (FileNameItem.equals("damage") && (FileList.size() == 1)) {
                        holder.imgaviewPhoto.setImageResource(R.drawable.damage);
                    }

                    else if (FileNameItem.equals("Additional") && (FileList.size() == 1)) {

                        holder.imgaviewPhoto.setImageResource(R.drawable.graimage);
                        holder.textovercamera1.setVisibility(View.GONE);
                    }
                    else {
                        holder.imgaviewPhoto.setImageResource(R.drawable.graimage);
                        holder.textovercamera1.setVisibility(View.GONE);
                    }

                }

            } catch (Exception e) {
            }

            // The click stores the row in the static position field, so the subclass's capture
            // handling knows which slot the next photo belongs to.
            holder.imgaviewPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        position = pos;
                        gps = new GPSTracker(BaserMultiplePhotoActivity.this);
                        // Without a location fix no camera is started; the user is sent to the
                        // settings prompt instead.
                        if (gps.canGetLocation()) {

                            Intent cameraintent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            imUri = Const.getOutputMediaFileUri(Const.MEDIA_TYPE_IMAGE,BaserMultiplePhotoActivity.this);
                            cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
                            startActivityForResult(cameraintent, CAMERA_REQUEST);
                        } else {
                            gps.showSettingsAlert();
                        }
                    } catch (Exception e) {
                    }

                }
            });

            return convertView;
        }

    }

    public static int position;
    protected static final int CAMERA_REQUEST = 1;
    public static String FileName;

    /**
     * Runs for every request and result code. Whether a new photo arrived is judged only by
     * IMG_Photo.jpg existing in the photo directory; without it nothing is processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception in this block ends the handler with a retake message to the user.
        try {

            File dir = Const.getDirectory(BaserMultiplePhotoActivity.this);
            File filename = new File(dir.getPath() + "/IMG_Photo.jpg");
            if (!filename.exists())
                return;

            AppLog.e("Base Single Photo","---FILE EXIST---AND PATH IS----" + filename.getPath());
            // EXIF orientation is read before the file is deleted below; the S5 branch accepts
            // only normal and rotated by 180 degrees.
            orientation = new ExifInterface(filename.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            AppLog.e("", "=====INSIDE IF orientation>>===" + orientation);

            // This return leaves IMG_Photo.jpg on disk, so the next camera result finds and
            // handles the older file again.
            gps = new GPSTracker(this);
            if (!gps.canGetLocation()) {
                gps.showSettingsAlert();
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize shrinks the decode; for example, a 4000 x 3000 capture with a sample
            // size of 4 decodes as 1000 x 750.
            options.inSampleSize = Const.SampleSize;
            options.inPurgeable = true;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Const.photo is only a weak reference; the local photo keeps the bitmap alive while
            // this method and the capture listener use it.
            Bitmap photo = BitmapFactory.decodeFile(filename.getAbsolutePath(), options);
            Const.photo = new WeakReference<Bitmap>(photo);

            // The photo passes only if this helper reports 0 or 180 and the decoded width is
            // greater than its height. A 4000 x 3000 shot at 0 is accepted; a 3000 x 4000 or a
            // square shot is refused.
            int orientationnum = Const.getCameraPhotoOrientation(getApplicationContext(),imageUri,filename.getAbsolutePath());

            // only landscape photos are accepted
            if ((orientationnum != 0 && orientationnum != 180) || photo.getWidth()<=photo.getHeight()) {
                // This refusal does not delete IMG_Photo.jpg, unlike the S5 refusal below.
                Util.showAlertDialog(BaserMultiplePhotoActivity.this, getString(R.string.app_name),"No se puede tomar una foto con la c\u00e1mara de esa manera. Volver a tomar la foto con los lados de tel\u00e9fonos inteligentes con el bot\u00f3n a la derecha.");
            } else {

                if (S5) {
                    // On these devices the EXIF value is checked as well, and only normal or rotated by
                    // 180 degrees reaches the capture callback.
                    if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_ROTATE_180) {

                        // SELECTED LANDSCAPE MODE
                        try {
                            ((PhotoCaptureListner) BaserMultiplePhotoActivity.this).onPhotCaptured(result);
                        } catch (Exception e) {
                        }

                        // Deleting the temporary file after the callback keeps the next camera
                        // result from handling the same capture twice.
                        Util.DeleteFile(filename.getAbsolutePath());

                        // The blur test runs on the decoded camera bitmap, not on the stamped copy
                        // held in result.
                        if(isBlurredImage(photo)){
                            Util.ShowAlertDialogWithTwoButtons(BaserMultiplePhotoActivity.this,"Oops!","parece que la imagen es borrosa . Te gustar\u00eda retomarlo ?","Retomar","No");
                        }

                        // Returning here keeps the delete and blur check after the if and else
                        // from running a second time for S5 devices.
                        return;

                    } else {
                        // A refused photo is deleted and gets no blur check.
                        Util.showAlertDialog(BaserMultiplePhotoActivity.this, getString(R.string.app_name),"No se puede tomar una foto con la c\u00e1mara de esa manera. Volver a tomar la foto con los lados de tel\u00e9fonos inteligentes con el bot\u00f3n a la derecha.");
                        Util.DeleteFile(filename.getAbsolutePath());
                        return;
                    }
                } else {
                    // Devices without the S5 flag skip the EXIF check and go straight to the
                    // callback.
                    try {
                        ((PhotoCaptureListner) BaserMultiplePhotoActivity.this).onPhotCaptured(result);
                    } catch (Exception e) {
                    }
                }

                Util.DeleteFile(filename.getAbsolutePath());

                if(isBlurredImage(photo)){
                    Util.ShowAlertDialogWithTwoButtons(BaserMultiplePhotoActivity.this,"Oops!","parece que la imagen es borrosa . Te gustar\u00eda retomarlo ?","Retomar","No");
                }
            }

        }catch (Exception e) {
            // This also covers a file that fails to decode, because the null photo then throws
            // when its width is read.
            Util.showAlertDialog(BaserMultiplePhotoActivity.this, getString(R.string.app_name), getString(R.string.please_try_again));
        }
    }

    /**
     * Draws a black box holding the coordinates and capture time in the bottom-right corner of a
     * copy of the bitmap. It then writes the copy as JPEG to FileName in the photo directory,
     * replacing any existing file. An OutOfMemoryError or a failed write asks the user to take
     * the photo again.
     */
    @SuppressLint("SimpleDateFormat") public void mark(final Bitmap bitmap,
                                                       final String FileName) {

        // Scaling to the same size and copying as a mutable RGB_565 bitmap gives a Canvas target
        // and leaves the caller's bitmap untouched.
        try {
            result = new WeakReference<Bitmap>(
                    Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
                            bitmap.getHeight(), false).copy(
                            Bitmap.Config.RGB_565, true));

            Canvas canvas = new Canvas(result.get()); // bitmap to add text to

            canvas.drawBitmap(bitmap, 0, 0, null);

            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG
                    | Paint.LINEAR_TEXT_FLAG);

            text.setColor(Color.WHITE);

            text.setTextSize(Const.textSize);

            text.setAntiAlias(true);

            // Uses the device's local time as month-day-year with a 24-hour clock, for example
            // 03-07-2024 14:05:09.
            String formattedDate = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date());

            // Coordinates are cut to Const.latlonglimit characters only when both string forms are
            // longer than nine characters. For example, -99.1332089 has 11 characters but 19.43
            // has 5, so both stay whole. Zero in either value, or no fix, stamps 00.00000 for
            // both.
            if (gps.canGetLocation()) {

                double latitude2 = gps.getLatitude();
                double longitude2 = gps.getLongitude();

                String lati  = String.valueOf(latitude2);
                String longi = String.valueOf(longitude2);
                if (lati.toString().length() > 9 &&  longi.toString().length() > 9){
                    if (latitude2 != 0.0 && longitude2 != 0.0) {
                        latitude = String.valueOf(latitude2).substring(0, Const.latlonglimit);
                        longitude = String.valueOf(longitude2).substring(0, Const.latlonglimit);
                    } else {
                        latitude = "00.00000";
                        longitude = "00.00000";
                    }
                }else{
                    if (latitude2 != 0.0 && longitude2 != 0.0) {
                        latitude = String.valueOf(latitude2);
                        longitude = String.valueOf(longitude2);
                    } else {
                        latitude = "00.00000";
                        longitude = "00.00000";
                    }
                }

            } else {
                latitude = "00.00000";
                longitude = "00.00000";
            }

            // Fills the backdrop box behind the white text so the stamp stays readable on light
            // photos.
            Paint rect = new Paint(
                    Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            rect.setColor(Color.BLACK);

            //Screen Width = 1080
            if(windowwidth==1080||windowwidth==1794)
            {
                text.setTextSize(Const.textSize_nexus);
            }
            else if(windowwidth > 1900)
                text.setTextSize(Const.textSize_sony);
            else if(windowwidth==600|| windowwidth==1024)
                text.setTextSize(Const.textSize_7_tab);
            else if(windowwidth==800 || windowwidth==1280)
                text.setTextSize(Const.textSize_tab);
            else if(windowwidth==240|| windowwidth==320)
                text.setTextSize(Const.textSize_240);
            else
                text.setTextSize(Const.textSize);
            text.setAntiAlias(true);

            //Screen Width = 1080
            if(windowwidth==1080||windowwidth==1794)

            {
                // Box coordinates are in bitmap pixels measured from the bottom-right corner, even
                // though the branch is chosen by screen width, so its size relative to the photo
                // depends on the photo's resolution.
                canvas.drawRect(result.get().getWidth() - 260, result.get().getHeight() - 80,
                        result.get().getWidth(), result.get().getHeight(), rect);
                canvas.drawText(latitude + ", " + longitude, result.get().getWidth() - Const.latWidth_nexus, result.get().getHeight() - Const.latHeight_nexus, text);
                canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_nexus, result.get().getHeight() - Const.textHeight_nexus, text);

            }
            else if(windowwidth > 1900){

                // Both branches draw the same 320 x 80 box; only the horizontal text offsets
                // differ between S5 and other devices.
                if(S5){
                    canvas.drawRect(result.get().getWidth() - 320, result.get().getHeight() - 80,
                            result.get().getWidth(), result.get().getHeight(), rect);
                    canvas.drawText(latitude + ", " + longitude, result.get().getWidth() - Const.latWidth_sony, result.get().getHeight() - Const.latHeight_sony, text);
                    canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_sony, result.get().getHeight() - Const.textHeight_sony, text);

                }else{

                    canvas.drawRect(result.get().getWidth() - 320, result.get().getHeight() - 80,
                            result.get().getWidth(), result.get().getHeight(), rect);
                    canvas.drawText(latitude + ", " + longitude, result.get().getWidth() - Const.latWidth_fullHD, result.get().getHeight() - Const.latHeight_sony, text);
                    canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_fullHD, result.get().getHeight() - Const.textHeight_sony, text);

                }
            }
            else if(windowwidth==600|| windowwidth==1024)
            {
                // The small-tablet box spans 105 x 30 pixels from the corner; the 5-pixel extra
                // margin is part of the subtraction.
                canvas.drawRect(result.get().getWidth() - 100-5, result.get().getHeight() - 25-5,
                        result.get().getWidth(), result.get().getHeight(), rect);
                canvas.drawText(latitude + ", " + longitude, result.get().getWidth() - Const.latWidth_7_tab, result.get().getHeight() - Const.latHeight_7_tab, text);
                canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth__7_tab, result.get().getHeight() - Const.textHeight_7_tab, text);
            }
            else if(windowwidth==800 || windowwidth==1280)
            {
                canvas.drawRect(result.get().getWidth() - 120-10, result.get().getHeight() - 35-5,
                        result.get().getWidth(), result.get().getHeight(), rect);
                canvas.drawText(latitude + ", " + longitude, result.get().getWidth() - Const.latWidth_tab, result.get().getHeight() - Const.latHeight_tab, text);
                canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_tab, result.get().getHeight() - Const.textHeight_tab, text);
            }
            else if(windowwidth==240|| windowwidth==320)
            {
                canvas.drawRect(result.get().getWidth() - 50, result.get().getHeight() - 20,
                        result.get().getWidth(), result.get().getHeight(), rect);
                canvas.drawText(latitude + ", " + longitude, result.get().getWidth() - Const.latWidth_240, result.get().getHeight() - Const.latHeight_240, text);
                canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_240, result.get().getHeight() - Const.textHeight_240, text);
            }
            else
            {
                canvas.drawRect(result.get().getWidth() - 390, result.get().getHeight() - 90,
                        result.get().getWidth(), result.get().getHeight(), rect);

                canvas.drawText(latitude + ", " + longitude, result.get().getWidth() - Const.latWidth, result.get().getHeight() - Const.latHeight, text);
                canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth, result.get().getHeight() - Const.textHeight, text);
            }

            //save image

            File file = Const.getDirectory(BaserMultiplePhotoActivity.this);
            // Creates the photo directory when needed; an existing file with the same name is
            // deleted first, so the new stamp replaces the old one.
            if (!file.exists()) {
                file.mkdirs();
            }
            File filename = new File(file, FileName);
            if (filename.exists()) {
                filename.delete();
            }

            // try-with-resources closes the stream even when compress or flush throws;
            // Const.CompressionRatio is the JPEG quality from 0 to 100.
            try (FileOutputStream out = new FileOutputStream(filename)) {

                result.get().compress(Bitmap.CompressFormat.JPEG, Const.CompressionRatio, out);
                out.flush();

            } catch (Exception e) {
                e.printStackTrace();
                Util.showAlertDialog(this, getString(R.string.app_name), getString(R.string.please_try_again));
                // A failed write returns before result is cleared and before pic is set, so pic
                // stays false for this save.
                return;
            }

            // Clearing drops this class's reference to the stamped copy once it is on disk.
            result.clear();
            result = null;
            pic = true;
        } catch (OutOfMemoryError e) {
            Util.showAlertDialog(this, getString(R.string.app_name), getString(R.string.please_try_again));
        }

    }

    /**
     * Only initwidget calls this, with SUCCESS, which logs; any other status falls back to the
     * base class.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    AppLog.i("TAG", "OpenCV loaded successfully");
                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }
        }
    };

    /**
     * Runs the blur test on Const.photo in an AsyncTask and shows the same retake prompt when the
     * photo is blurry. It starts only when Util.isNetworkAvailable is true; otherwise it shows a
     * toast.
     */
    private void StartBlurCheckingOperation() {

        final ProgressDialog progressDialog=new ProgressDialog(BaserMultiplePhotoActivity.this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);

        final AsyncTask<Void, Void, Boolean> blurCheckTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Const.photo is a weak reference, so the bitmap must still be held elsewhere when
                // the task runs.
                boolean blurred = isBlurredImage(Const.photo.get());
                AppLog.i("resulet ", "result boolean" + blurred);
                return blurred;
            }


            @Override
            protected void onPostExecute(Boolean blurred) {

                if(blurred){

                    Util.ShowAlertDialogWithTwoButtons(BaserMultiplePhotoActivity.this,"Oops!","parece que la imagen es borrosa . Te gustar\u00eda retomarlo ?","Retomar","No");

                }



            }
        };
        if (Util.isNetworkAvailable()) {
            blurCheckTask.execute();

        } else {

            Toast.makeText(getApplicationContext(), "de servicios de Internet no disponible.", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Converts the bitmap to a grey Mat, takes the Laplacian as 8-bit values and scans the result
     * for its brightest pixel. A weak strongest edge, at or below a fixed limit, counts as
     * blurred.
     */
    private boolean isBlurredImage(Bitmap bitmap){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        int l = CvType.CV_8UC1; //8-bit grey scale image

        Mat matImage = new Mat();

        // bitmapToMat gives a four-channel image, which the conversion below reduces to one grey
        // channel.
        Utils.bitmapToMat(bitmap, matImage);

        Mat matImageGrey = new Mat();

        Imgproc.cvtColor(matImage, matImageGrey, Imgproc.COLOR_BGR2GRAY);

        Mat dst2 = new Mat();
        Utils.bitmapToMat(bitmap, dst2);
        Mat laplacianImage = new Mat();
        dst2.convertTo(laplacianImage, l);

        // With CV_8U depth, negative Laplacian responses clip to 0 and values above 255 clip to
        // 255, so only positive edge responses register.
        Imgproc.Laplacian(matImageGrey, laplacianImage, CvType.CV_8U);

        Mat laplacianImage8bit = new Mat();

        laplacianImage.convertTo(laplacianImage8bit, l);

        System.gc();

        // matToBitmap spreads each single-channel value into an opaque grey pixel, so a larger
        // grey value also gives a larger signed ARGB int.
        Bitmap bmp = Bitmap.createBitmap(laplacianImage8bit.cols(), laplacianImage8bit.rows(), Bitmap.Config.ARGB_8888);

        Utils.matToBitmap(laplacianImage8bit, bmp);

        int[] pixels = new int[bmp.getHeight() * bmp.getWidth()];

        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

        // The pixels are already copied into the array, so the temporary bitmap can be recycled
        // before the scan.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();

        }

        // strongest edge response; weak edges mean a blurry photo
        int maxLap = Color.BLACK;

        // Opaque pixels are negative ints with Color.BLACK as the lowest, so starting there and
        // keeping the larger value finds the brightest Laplacian pixel.
        for (int pixel : pixels) {
            if (pixel > maxLap){
                maxLap = pixel;

            }
        }


        // The comparison uses signed ints, so any maximum at or below the fixed limit returns true
        // and the retake prompt follows.
        if (maxLap < -6118750 || maxLap == -6118750){

            AppLog.i("MIOTAG","--------->blur image<------------");
            return  true;
        }else{

            AppLog.i("MIOTAG","----------->Not blur image<------------");
            return  false;
        }

    }
    /**
     * EXIF orientation of the last capture, written in onActivityResult and read only by the S5
     * branch there.
     */
    int orientation;

    @Override
    public void onPositiveButtonPressed() {

        blurrypic = true;
        noblurrypic++;

        try
        {
            gps = new GPSTracker(BaserMultiplePhotoActivity.this);
            if (gps.canGetLocation()) {



                Intent cameraintent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imUri = Const.getOutputMediaFileUri(Const.MEDIA_TYPE_IMAGE,BaserMultiplePhotoActivity.this);
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
                startActivityForResult(cameraintent, CAMERA_REQUEST);

            } else {
                gps.showSettingsAlert();
            }
        }
        catch (Exception e){

        }
    }

    @Override
    public void onAlertDialogOkButtonPresssed() {
    }

    @Override
    public void onNegativeButtonPresssed() {


    }
    /**
     * Deletes the MediaStore image whose _ID equals contentUrl. It then deletes the newest external
     * image (the last row by _ID) and requests a media scan of the storage root.
     */
    public void deleteImageFromGallery(String contentUrl) {
        // The first delete binds contentUrl as the _ID argument, so it removes at most the one
        // matching row.
        Uri u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        this.getContentResolver().delete(u, MediaStore.Images.Media._ID+"=?", new String[]{contentUrl});
        String[] projection = { MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

        AppLog.i("InfoLog","on activityresult Uri u " + u.toString());
        Cursor c = null;
        if (u != null)
        {
            // A plain query, closed below; the activity does not manage it.
            c = this.getContentResolver().query(u, projection, null, null, MediaStore.Images.Media._ID);
        }

        try {
            if (c!=null && c.moveToLast()) {
                // Column 3 of the projection is _ID; that value goes straight into the selection
                // of the second delete, which removes that newest row.
                final String imageLocation = c.getString(3);
                int i = this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + imageLocation, null);
                AppLog.i("TAG", "Number of column deleted : " + i);
            }
        }finally{
            // The cursor is closed in finally, so it is released even if reading or deleting
            // throws.
            if(c!=null)c.close();
        }

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request covers the whole external storage root as a file URI, not just the
        // deleted entries.
        Uri fileContentUri = Uri.parse("file://"+ Environment.getExternalStorageDirectory());
        mediaScanIntent.setData(fileContentUri);
        this.sendBroadcast(mediaScanIntent);
    }

}
