/*
 * Full-screen viewer that shows one asset image per page, named "<index>.gif", with next and back
 * buttons and a text field for jumping to a page. The current page is held in the static index,
 * which Activity_Menu may set before launching. Every navigation path first changes index and then
 * calls showPage, which writes the number into the field and loads the image. Fields used by
 * showPage are assigned in initialization before its first call.
 */
package com.dorvilia.rohaniNuskhai;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {

	TouchImageView pageImage;

	InputStream istr;

	/**
	 * Static, so the menu can set it before this activity exists. The buttons cycle through 0 to
	 * maxIndex inclusive.
	 */
	public static long index = 0;
	int maxIndex = 144;

	Bitmap pageBitmap;
	AssetManager assetManager;

	EditText editTextPageNumber;
	
	int fullWidth;
	int fullHeight;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);

		
		initialization();
		
		// Look up the AdView as a resource and load a request.
	    AdView adView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
	}

	public void initialization() {

		pageImage = findViewById(R.id.imageViewWallpaper);
		editTextPageNumber = findViewById(R.id.editTextPageNumber);

		assetManager = getApplicationContext().getAssets();
		
		// Must come after pageImage, editTextPageNumber and assetManager are assigned, because
		// showPage uses all three.
		showPage();
		
		
		editTextPageNumber.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				boolean handled = false;
		        // Accepts the search or done keyboard action, or an Enter key-down. For keyboard
		        // actions, event may be null.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH || 
		             actionId == EditorInfo.IME_ACTION_DONE ||
		            (event != null && event.getAction() == KeyEvent.ACTION_DOWN && 
		                  event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) 
		        {
		    		long i;
		    		try {
		    			// Example: "20" parses to 20, which is below 144, so index becomes 20 and
		    			// "20.gif" is shown. "abc", or a number too large for an int, becomes
		    			// maxIndex and is rejected, so typed pages are limited to below 144.
		    			i = Integer.parseInt(editTextPageNumber.getText().toString());
		    		} catch (NumberFormatException e) {
		    			// non-numeric input is treated as out of range
		    			i = maxIndex;
		    		}
		    				
		    		
		    		if(i < maxIndex)
		    		{
		    			index = i;
		    			showPage();
		    		}
		    		else
		    		{
		    			// A rejected entry is replaced by the page currently shown.
		    			editTextPageNumber.setText(String.valueOf(index));
		    		}
		    		
		    		
		    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    		// The keyboard is hidden whether or not the entry was accepted.
		    		imm.hideSoftInputFromWindow(editTextPageNumber.getApplicationWindowToken(), 0);
		    		
		            handled = true;
		        }
		        return handled;
		    }
		});
		

		findViewById(R.id.buttonNext).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Wraps around: pressing next on page 144 goes to page 0.
						if (index < maxIndex)
							index = index + 1;
						else
							index = 0;

						showPage();

					}
				});

		findViewById(R.id.buttonBack).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Wraps around: pressing back on page 0 goes to page 144.
						if (index > 0)
							index = index - 1;
						else
							index = maxIndex;

						showPage();

					}
				});

	}
	
	public void showPage() {
		
		System.gc();
		
		// Set before loading, so the field shows the new number even if the image fails to load.
		editTextPageNumber.setText(String.valueOf(index));
		
		try {
			// Example: index 15 opens "15.gif" at the assets root. If the asset is missing, the
			// exception is only printed and the previous image stays on screen.
			istr = assetManager.open(index + ".gif");

			pageBitmap = BitmapFactory.decodeStream(istr);

			pageImage.resetZoom();
			pageImage.setImageBitmap(pageBitmap);
	

			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		}
	
	
	
    /**
     * Returns false for a back-key release without passing it on. Every other key event goes
     * through the activity's dispatchKeyEvent, and that result is returned.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        //Manage the key event under this function

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			return false;
        }
        
        return super.dispatchKeyEvent(event);
    }
	
}
