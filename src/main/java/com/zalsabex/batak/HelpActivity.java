/*
 * Shows the rules screen: onCreate reads the display metrics into dm and then calls initializeGUI,
 * which sizes the exit button, title bar and rules text from those metrics and fills the rules
 * text from a raw resource. dm must be set before initializeGUI runs, because every size computed
 * there is derived from it. The exit button finishes the activity and the back key is ignored, so
 * that button is the way out this screen offers.
 */
package com.zalsabex.batak;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsabex.batak.others.PixelComputer;

import java.io.InputStream;
import java.util.Scanner;

public class HelpActivity extends Activity {

	public RelativeLayout rl;
	public DisplayMetrics dm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		dm = new DisplayMetrics ();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		initializeGUI();
	}
	
	private void initializeGUI(){
		 
		rl = (RelativeLayout) findViewById(R.id.help_rl_id);
		rl.setBackgroundResource(R.drawable.game_background_yeni);
		
		ImageButton exit_button = (ImageButton)findViewById(R.id.help_exit_button);
		RelativeLayout.LayoutParams l_params;
		// dim[0] and dim[1] become the button's width and height; the settings screen sizes its
		// exit button with the same call and arguments.
		int[] dim = PixelComputer.getDimensions(dm, 55, 55, 640, 1136);
		l_params = new RelativeLayout.LayoutParams(dim[0], dim[1]);
		l_params.topMargin = PixelComputer.getDistance_height(dm, 10, 1136);
		l_params.leftMargin = PixelComputer.getDistance_height(dm, 10, 1136);
		exit_button.setLayoutParams(l_params);
		exit_button.setBackgroundResource(R.drawable.settings_close_yeni);
		
		Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondBold.ttf");
		Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondLight.ttf");
		
		TextView title = (TextView) findViewById(R.id.help_title_label);
		LinearLayout.LayoutParams p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelComputer.getDistance_height(dm, 75, 1136));
		title.setLayoutParams(p_params);
		title.setBackgroundResource(R.drawable.other_menus_bar_yeni);
		title.setTextColor(Color.argb(255, 235, 242, 200));
		title.setTypeface(bold_font);
		// Dividing the bar's pixel height by density gives density-independent units for
		// setTextSize, and 5/9 keeps the text inside the bar; a 150 px bar at density 2.0 gives 75
		// * 5 / 9 ≈ 41.7.
		title.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 5 / 9);

		ScrollView kurallar_scroll = (ScrollView) findViewById(R.id.help_kurallar_scroll);
		LinearLayout.LayoutParams p_params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		kurallar_scroll.setLayoutParams(p_params1);
		kurallar_scroll.setPadding(20, 20, 20, 20);
		
		TextView kurallar = (TextView)findViewById(R.id.help_kurallar_label);
		kurallar.setTypeface(regular_font);
		kurallar.setTextColor(Color.argb(255, 235, 242, 200));
		kurallar.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);

		// Raised after the other views are set up so it is drawn above them.
		exit_button.bringToFront();
		
		try {
		    //get input stream for text
		    InputStream is = getResources().openRawResource(R.raw.kurallar);
		    Scanner scan = new Scanner(is);
		    // The end-of-input delimiter makes the whole resource a single token, so the loop
		    // normally appends the full text in one pass; an empty resource leaves the label
		    // blank.
		    scan.useDelimiter("\\z");
		    kurallar.setText("");
		    while(scan.hasNext()) kurallar.setText(kurallar.getText() + scan.next());
		    
		    scan.close();
		    is.close();
		} catch (Exception e) {
		    // Any failure while opening or reading replaces the text with a fixed error message.
		    kurallar.setText("Error during fetching rules!");
		}
	}
	
	public void buttonClicked(View v){

		if(v == findViewById(R.id.help_exit_button))
			finish();
	}
	
	/**
	 * The empty body swallows the back key.
	 */
	@Override
	public void onBackPressed(){
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
