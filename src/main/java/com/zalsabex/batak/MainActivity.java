/*
 * Builds the start menu: onCreate measures the display into dm, then sizes and places the logo,
 * two large game buttons with captions, and two small buttons near the bottom; buttonClicked
 * starts the activity matching whichever of the four buttons was pressed. Each time the activity
 * becomes visible, onStart passes it to RateApp for its rate prompt. Horizontal positions are
 * computed from the screen width in pixels so the buttons split the leftover space evenly.
 */
package com.zalsabex.batak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsabex.batak.others.PixelComputer;
import com.zalsabex.batak.others.RateApp;

public class MainActivity extends Activity {
	
	public DisplayMetrics dm;
	
	@Override
	protected void onStart() {
		
		super.onStart();
	    // Rate prompt bookkeeping, shown when due
		RateApp.onStart(this);
		RateApp.showRateDialogIfNeeded(this);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	
		//Ayarlama sıkıntısı çıkarsa, çıkan ekrana göre nolar nereye genişleme yapıyor buraya bakarsın.
		
		//BACKGROUND
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_rl_id);
		rl.setBackgroundResource(R.drawable.game_background_yeni);
		
		//LOGO
		ImageView logo = (ImageView)findViewById(R.id.logo);
		RelativeLayout.LayoutParams l_params;
		int[] dim = PixelComputer.getDimensions(dm, 541, 541, 640, 1136);
		l_params = new RelativeLayout.LayoutParams(dim[0], dim[1]);
		l_params.topMargin = PixelComputer.getDistance_height(dm, 100, 1136);
		// Only the top margin is computed; horizontal centering is left to the RelativeLayout
		// rule.
		l_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logo.setLayoutParams(l_params);
		logo.setBackgroundResource(R.drawable.main_menu_logo_yeni);
		
		//FONT
		Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondBold.ttf");

		//"Fast Game" Button
		ImageButton batak_button = (ImageButton)findViewById(R.id.batak_button);
		dim = PixelComputer.getDimensions(dm, 205, 205, 640, 1136);
		l_params = new RelativeLayout.LayoutParams(dim[0], dim[1]);
		l_params.topMargin = PixelComputer.getDistance_height(dm, 741, 1136);
		// Two buttons of width w leave W - 2w spare pixels, split into three equal gaps; with W =
		// 1080 and w = 346 the gap is 388 / 3 = 129.
		l_params.leftMargin = (dm.widthPixels - l_params.width*2)/3;
		batak_button.setLayoutParams(l_params);
		batak_button.setBackgroundResource(R.drawable.main_menu_simple_yeni);
		
		TextView batak_title = (TextView)findViewById(R.id.batak_title);
		// The caption takes the button's width, so the same margin formula places it directly
		// under its button.
		RelativeLayout.LayoutParams tl_params = new RelativeLayout.LayoutParams(l_params.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tl_params.topMargin = PixelComputer.getDistance_height(dm, 946, 1136);
		tl_params.leftMargin = (dm.widthPixels - tl_params.width*2)/3;
		
		batak_title.setTextColor(Color.argb(255, 235, 242, 200));
		batak_title.setLayoutParams(tl_params);
		batak_title.setTypeface(bold_font);
		
		//"Auction Game" Button
		ImageButton ihale_button = (ImageButton)findViewById(R.id.ihale_button);
		// dim is reused unchanged, so this button has the same size as the first one.
		l_params = new RelativeLayout.LayoutParams(dim[0], dim[1]);
		l_params.topMargin = PixelComputer.getDistance_height(dm, 741, 1136);
		// Left gap plus first button plus middle gap: with the numbers above, 388 * 2 / 3 + 346 =
		// 258 + 346 = 604, which equals 129 + 346 + 129.
		l_params.leftMargin = (dm.widthPixels - l_params.width*2)*2/3 + l_params.width;
		ihale_button.setLayoutParams(l_params);
		ihale_button.setBackgroundResource(R.drawable.main_menu_auction_yeni);
		
		TextView ihale_title = (TextView)findViewById(R.id.ihale_title);
		tl_params = new RelativeLayout.LayoutParams(l_params.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tl_params.topMargin = PixelComputer.getDistance_height(dm, 946, 1136);
		tl_params.leftMargin = (dm.widthPixels - tl_params.width*2)*2/3 + tl_params.width;
		
		ihale_title.setTextColor(Color.argb(255, 235, 242, 200));
		ihale_title.setLayoutParams(tl_params);
		ihale_title.setTypeface(bold_font);
		
		//SETTINGS Button
		ImageButton ayarlar_button = (ImageButton)findViewById(R.id.ayarlar_button);
		dim = PixelComputer.getDimensions(dm, 48, 48, 640, 1136);
		l_params = new RelativeLayout.LayoutParams(dim[0], dim[1]);
		// The top edge sits two button heights above the bottom of the display, leaving one button
		// height of space below the button.
		l_params.topMargin = dm.heightPixels - l_params.height*2;
		// The pair spans three button widths with a one-width gap between them, centered: for W =
		// 1080 and w = 81 the left margin is (1080 - 243) / 2 = 418 and the second button starts
		// at 418 + 162 = 580.
		l_params.leftMargin = (dm.widthPixels - l_params.width*3)/2;
		ayarlar_button.setLayoutParams(l_params);
		ayarlar_button.setBackgroundResource(R.drawable.main_menu_settings_yeni);
		
		//HELP Button
		ImageButton yardim_button = (ImageButton)findViewById(R.id.yardim_button);
		l_params = new RelativeLayout.LayoutParams(dim[0], dim[1]);
		l_params.topMargin = dm.heightPixels - l_params.height*2;
		l_params.leftMargin = (dm.widthPixels - l_params.width*3)/2 + 2*l_params.width;
		yardim_button.setLayoutParams(l_params);
		yardim_button.setBackgroundResource(R.drawable.main_menu_info_yeni);
		
	}
	
	public void buttonClicked(View v){
		
		// Buttons are matched by object identity with the view looked up by id; a view matching
		// none of the four does nothing.
		if(v == findViewById(R.id.batak_button)){
			Intent InstantGameIntent = new Intent(this, SimpleGameActivity.class);
			startActivity(InstantGameIntent);
		}
		else if(v == findViewById(R.id.ihale_button)){
			Intent AuctionGameIntent = new Intent(this, AuctionGameActivity.class);
			startActivity(AuctionGameIntent);
		}
		else if(v == findViewById(R.id.ayarlar_button)){
			Intent SettingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(SettingsIntent);
		}
		else if(v == findViewById(R.id.yardim_button)){

			Intent HelpIntent = new Intent(this, HelpActivity.class);
			startActivity(HelpIntent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle action bar item clicks here.
		int id = item.getItemId();
		// This menu item is reported as handled without any action; other items go to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
