/*
 * Shared constants and static helpers for the inspection screens: service addresses, Spanish alert
 * texts, the 10-photo limit, per-claim folders and layout sizes. Both folder helpers build their
 * path from the ClaimNumber preference, so they point at a different folder as soon as that
 * preference changes. getOutputMediaFileUri creates the cache folder if needed and gives the
 * camera a URI for one fixed file, IMG_Photo.jpg, which each capture overwrites. photo and
 * indexPhoto are mutable static fields, so every activity reading them sees the last value
 * written.
 */
package com.sybero.inspection.spanish;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.calribex.preferance.PreferenceConnector;

import java.io.File;
import java.lang.ref.WeakReference;

public class Const {
	/**
	 * Unlike the other addresses this one is not final, so any class can reassign it at run time.
	 */
	public static String GlobalUrl="https://www.acmecorp.example/api/v1/";


	public static  final String endRequest = "https://www.acmecorp.example/api/v1/ServiceRequests/";
	public static  final String Signature = "https://www.acmecorp.example/api/v1/ServiceRequests?ID=";
	public static  final String AmazoneURl="http://s3.amazonaws.com/";

    public static final String portraitonlyTxt = "No se puede tomar una foto con la cámara de esa manera. Volver a tomar la foto con los lados de teléfonos inteligentes con el botón a la derecha.";
    public static final String portraitonlyTxtvideo = "No se puede grabar un video que sostiene la cámara de esa manera. Grabar el vídeo que sostiene el teléfono inteligente de lado Con el botón de inicio a la derecha.";
    public static final String compulsoryImageTxt = "Por favor tome la fotografía antes de seguir adelante";

	public static final String compulsoryVideoTxt = "Por favor tome el video antes de seguir adelante";
	public static final String compulsoryImageTxtMulti = "Por favor, tómese todo el panorama antes de seguir adelante";


    public static final int MEDIA_TYPE_IMAGE=1;

	/**
	 * Upper bound on damage photos per screen; DamageActivity uses it both to stop adding rows and
	 * as the last index it scans for.
	 */
	public static final int maxImagesLimit=10;

	public static int indexPhoto = 0;

	public Const(){
		
	}
	
	/**
	 * Builds a hidden folder, marked by the leading dot, under the external storage root. The
	 * claim number is appended straight to the prefix with no separator, and the folder is not
	 * created here.
	 */
	public static File getFilePath(Context context) {
	    File path = new File(
	            Environment.getExternalStorageDirectory().getAbsolutePath()
	                    + "/.Express Vehicle InspectionSpanish"
	                    + PreferenceConnector.readString(context, "ClaimNumber", ""));
	    return path;
	}
	  
	/**
	 * Uses the same naming as getFilePath but places the folder under the app's external cache
	 * directory; for claim number C12 the folder is Express Vehicle InspectionSpanishC12 there.
	 * DamageActivity's damage<n>.jpg files and IMG_Photo.jpg are kept in it.
	 */
	public static File getDirectory(Context context)
	{
		File file=new File(context.getExternalCacheDir(),"Express Vehicle InspectionSpanish"+PreferenceConnector.readString(context, "ClaimNumber", ""));
		return file;
	}

	public static final int SampleSize=4;
	public static final int CompressionRatio=80;
	
	public static final String textOverCamera1 = "Pulse aquí para tomar la foto";
	public static final int totalTryOnAmazon=3;
	
	/**
	 * Held weakly so the bitmap can be garbage-collected; get() returns null once that happens,
	 * and DamageActivity.onPhotCaptured reads it through get().
	 */
	public static WeakReference<Bitmap> photo;
	public static final int latlonglimit=7;
	/**
	 * Returns a short label for the active connection. It gives - when there is none or it is not
	 * connected, Wi-fi for Wi-Fi and ? for any other non-mobile type. For mobile it gives the
	 * generation of the subtype, or ? for any subtype not listed below.
	 */
	public static String getNetworkClass(Context context) {
	    NetworkInfo activeNetworkInfo = ((ConnectivityManager)
	            context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
	        return "-";
	    }
	    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	        return "Wi-fi";
	    }
	    if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
	        return "?";
	    }
	    switch (activeNetworkInfo.getSubtype()) {
	        case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
	            return "GPRS";
	        case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
	            return "2G";
	        case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD:
	        case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
	            return "3G";
	        case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
	            return "4G";
	        default:
	            return "?";
	    }
	}
	

    /** Create a file Uri for saving an image or video */
    public static Uri getOutputMediaFileUri(int type,Context context){
          File mediaFile = getOutputMediaFile(type,context);
          // No folder for the photo: the camera gets no output address.
          if (mediaFile == null)
              return null;
          // Newer Android versions share the file through the FileProvider
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              // The authority must match a FileProvider declared in the app manifest as
              // packageName.provider, or getUriForFile throws IllegalArgumentException.
              return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mediaFile);
          }
          return Uri.fromFile(mediaFile);
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type,Context context){
          // Returns null only when the folder is missing and mkdirs fails. Otherwise it returns a
          // File for IMG_Photo.jpg without creating the file itself, which is left to the camera
          // app.
          File mediaStorageDir = getDirectory(context);
    
          // Create the storage directory if it does not exist
          if (! mediaStorageDir.exists()){
              if (! mediaStorageDir.mkdirs()){
                   return null;
              }
          }
          // Create a media file name
          return new File(mediaStorageDir.getPath() + "/IMG_Photo.jpg");
    }

    public static int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath){
        return 0;
    }


    public static final int textWidth__7_tab=100;
  public static final int textWidth_240=50;
  public static final int textWidth_nexus=250;
  public static final int textWidth_sony=290;
  public static final int textWidth_tab=120;
  public static final int textWidth_fullHD=200;
  public static final int textWidth=380;
  
  public static final int textHeight_7_tab=5;
  public static final int textHeight_240=5;
  public static final int textHeight_nexus=15;
  public static final int textHeight_sony=10;
  public static final int textHeight_tab=8;
  public static final int textHeight=20;
  
  public static final int textSize_7_tab=10;
  public static final int textSize_240=5;
  public static final int textSize_nexus=25;
  public static final int textSize_sony=30;
  public static final int textSize_tab=12;
  public static final int textSize=38;
  
  public static final int latWidth_7_tab=100;
  public static final int latWidth_240=50;
  public static final int latWidth_nexus=250;
  public static final int latWidth_sony=297;
  public static final int latWidth_tab=110;
  public static final int latWidth=330;
  public static final int latWidth_fullHD=207;
  
  public static final int latHeight_7_tab=20;
  public static final int latHeight_240=10;
  public static final int latHeight_nexus=40;
  public static final int latHeight_sony=45;
  public static final int latHeight_tab=28;
  public static final int latHeight=55;

}
