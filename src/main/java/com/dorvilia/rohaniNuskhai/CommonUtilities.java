/*
 * Static helpers that report whether external storage is mounted, whether a network connection is
 * usable, and whether a package is installed. They keep no shared state, so they can be called in
 * any order.
 */
package com.dorvilia.rohaniNuskhai;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtilities {
	
	public static boolean isSdPresent() {

		// Returns true only for the exact MEDIA_MOUNTED state, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isInternetConnectionAvailable(Context c)
	{
		boolean connectionAvailable = true;
		
		ConnectivityManager connec = null;
		try
		{
			connec = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		catch (Exception e) { }
			
		// If the connectivity service could not be obtained, the method still answers true.
		if (connec != null)
		{
			NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
	
			// A network that is still connecting counts as available; no active network gives
			// false.
			if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
		
				connectionAvailable = true; 
			}
			else
			{
				connectionAvailable = false;
			}
		}
		else
		{
			connectionAvailable = true;
		}
		
		return connectionAvailable;
	}
		
	/**
	 * Decodes the named asset into a bitmap. It throws IOException when the asset cannot be opened
	 * and returns null when the data cannot be decoded.
	 */
	private Bitmap getBitmapFromAsset(String strName, Context c) throws IOException
	{
	    AssetManager assetManager = c.getAssets();
	    InputStream istr = assetManager.open(strName);
	    Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    
	    return bitmap;
	}
	
	public static boolean appInstalledOrNot(String packageName, Activity activity) 
	{
		PackageManager pm = activity.getPackageManager();
		boolean app_installed = false;
		try 
		{
	         // The lookup throws NameNotFoundException for an absent package, which is the only
	         // way the method returns false.
	         pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	         app_installed = true;
	    } 
		catch (PackageManager.NameNotFoundException e) 
	    {
			app_installed = false;
	    }
	    
		return app_installed ;
	}
}
