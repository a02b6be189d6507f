/*
 * Full-screen menu whose first two image buttons write a starting page into the shared static
 * MainActivity.index and then open the page viewer, and whose third button opens a store listing.
 * The index has to be written before startActivity, because MainActivity reads it when it shows
 * its first page during creation.
 */
package com.dorvilia.rohaniNuskhai;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

public class Activity_Menu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Window features must be requested before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_menu);

		
		// Runs after setContentView so that findViewById can find the inflated buttons.
		initialization();
	}

	
	
	public void initialization()
	{
		findViewById(R.id.imageButtonPart1).setOnClickListener(viewClickListener);
		findViewById(R.id.imageButtonPart2).setOnClickListener(viewClickListener);
		findViewById(R.id.downloadApp).setOnClickListener(viewClickListener);
	}
	
	/**
	 * A single listener serves all three buttons and picks the action by the clicked view's id.
	 */
	private OnClickListener viewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.imageButtonPart1) {

				// MainActivity then opens on page 15, loading asset "15.gif".
				MainActivity.index = 15;
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
			}
			else if (v.getId() == R.id.imageButtonPart2) {

				MainActivity.index = 97;
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
			}
			else if (v.getId() == R.id.downloadApp) {

				// Opens the store listing through the market scheme, which only an installed store
				// app can resolve; without one, the tap does nothing.
				String url = "market://details?id=com.example.materialwallpapersHD";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
				}

			}

		}
	};	
}
