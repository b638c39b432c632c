/*
 * Edits and saves player names and game options: onCreate fills dm, then initializeGUI sizes every
 * panel, label and field from the display height and loads the four names from Users.txt and the
 * speed and length from Preferences.txt in app-private storage, falling back to built-in defaults
 * when a file can't be read. The arrow buttons change the speed and length labels in place, and
 * the exit button writes all six values back to the same two files before finishing. Reads and
 * writes share one layout: one value per line, names first to fourth, then speed, then length.
 */
package com.zalsabex.batak;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsabex.batak.others.PixelComputer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SettingsActivity extends Activity {

	public RelativeLayout rl;
	public EditText first_name, second_name, third_name, fourth_name;
	public TextView game_speed, game_length;
	public DisplayMetrics dm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		initializeGUI();
	}
	
	private void initializeGUI(){
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.set_rl_id);
		rl.setBackgroundResource(R.drawable.game_background_yeni);
		
		ImageButton exit_button = (ImageButton)findViewById(R.id.set_exit_button);
		RelativeLayout.LayoutParams l_params;
		int[] dim = PixelComputer.getDimensions(dm, 55, 55, 640, 1136);
		l_params = new RelativeLayout.LayoutParams(dim[0], dim[1]);
		l_params.topMargin = PixelComputer.getDistance_height(dm, 10, 1136);
		l_params.leftMargin = PixelComputer.getDistance_height(dm, 10, 1136);
		exit_button.setLayoutParams(l_params);
		exit_button.setBackgroundResource(R.drawable.settings_close_yeni);
		
		Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondBold.ttf");
		Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondLight.ttf");

		TextView title = (TextView) findViewById(R.id.set_title_label);
		LinearLayout.LayoutParams p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelComputer.getDistance_height(dm, 75, 1136));
		title.setLayoutParams(p_params);
		title.setBackgroundResource(R.drawable.other_menus_bar_yeni);
		title.setTextColor(Color.argb(255, 235, 242, 200));
		title.setTypeface(bold_font);
		title.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 5 / 9);
		
		LinearLayout p = (LinearLayout) findViewById(R.id.set_gs_ll);
		// The height left under the title bar is split into thirteen units; each short panel takes
		// 2 units with a 1-unit top margin and the tall players panel takes 5, so the three panels
		// with their margins fill 12 of the 13 units. For a 1920 px display and a 127 px bar, one
		// unit is 1793 / 13 = 137 px.
		p_params = new LinearLayout.LayoutParams(dm.widthPixels*9/10, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))*2/13);
		// Panels are 9/10 of the width, and a left margin of 1/20 centers them by leaving an equal
		// 1/20 on the right.
		p_params.leftMargin = dm.widthPixels/20;
		p_params.topMargin = (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13;
		p.setBackgroundResource(R.drawable.settings_short_back_yeni);
		p.setLayoutParams(p_params);
		
		p = (LinearLayout) findViewById(R.id.set_gl_ll);
		p_params = new LinearLayout.LayoutParams(dm.widthPixels*9/10, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))*2/13);
		p_params.leftMargin = dm.widthPixels/20;
		p_params.topMargin = (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13;
		p.setBackgroundResource(R.drawable.settings_short_back_yeni);
		p.setLayoutParams(p_params);
		
		p = (LinearLayout) findViewById(R.id.set_rakipler_ll);
		p_params = new LinearLayout.LayoutParams(dm.widthPixels*9/10, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))*5/13);
		p_params.leftMargin = dm.widthPixels/20;
		p_params.topMargin = (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13;
		p.setBackgroundResource(R.drawable.settings_tall_back_yeni);
		p.setLayoutParams(p_params);
		
		TextView l = (TextView) findViewById(R.id.set_gs_label);
		// Each section label and each row below is one unit high, the same unit used for the panel
		// margins.
		p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		l.setLayoutParams(p_params);
		l.setTextColor(Color.argb(255, 235, 242, 200));
		l.setTypeface(bold_font);
		l.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		l = (TextView)findViewById(R.id.set_gl_label);
		p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		l.setLayoutParams(p_params);
		l.setTextColor(Color.argb(255, 235, 242, 200));
		l.setTypeface(bold_font);
		l.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		l = (TextView)findViewById(R.id.set_rakipler_label);
		p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		l.setLayoutParams(p_params);
		l.setTextColor(Color.argb(255, 235, 242, 200));
		l.setTypeface(bold_font);
		l.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		// Name fields share the regular font, label color, one-unit height and the 4/9 text scale
		// used by the section labels.
		first_name = (EditText)findViewById(R.id.set_first_name);
		first_name.setTypeface(regular_font);
		first_name.setHeight((dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		first_name.setTextColor(Color.argb(255, 235, 242, 200));
		first_name.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		second_name = (EditText)findViewById(R.id.set_second_name);
		second_name.setTypeface(regular_font);
		second_name.setHeight((dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		second_name.setTextColor(Color.argb(255, 235, 242, 200));
		second_name.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		third_name = (EditText)findViewById(R.id.set_third_name);
		third_name.setTypeface(regular_font);
		third_name.setHeight((dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		third_name.setTextColor(Color.argb(255, 235, 242, 200));
		third_name.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		fourth_name = (EditText)findViewById(R.id.set_fourth_name);
		fourth_name.setTypeface(regular_font);
		fourth_name.setHeight((dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		fourth_name.setTextColor(Color.argb(255, 235, 242, 200));
		fourth_name.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.set_speed_lay);
		p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		ll.setLayoutParams(p_params);
		
		ll = (LinearLayout) findViewById(R.id.set_length_lay);
		p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.heightPixels-PixelComputer.getDistance_height(dm, 75, 1136))/13);
		ll.setLayoutParams(p_params);
		
		ImageButton ib = (ImageButton) findViewById(R.id.set_gs_down);
		ib.setImageResource(R.drawable.settings_left_yeni);
		
		ib = (ImageButton) findViewById(R.id.set_gs_up);
		ib.setImageResource(R.drawable.settings_right_yeni);
		
		ib = (ImageButton) findViewById(R.id.set_gl_down);
		ib.setImageResource(R.drawable.settings_left_yeni);
		
		ib = (ImageButton) findViewById(R.id.set_gl_up);
		ib.setImageResource(R.drawable.settings_right_yeni);
		
		game_speed = (TextView) findViewById(R.id.set_game_speed);
		game_length = (TextView) findViewById(R.id.set_game_length);
		
		game_speed.setTypeface(regular_font);
		game_length.setTypeface(regular_font);
		
		game_speed.setTextColor(Color.argb(255, 235, 242, 200));
		game_length.setTextColor(Color.argb(255, 235, 242, 200));
		
		game_speed.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		game_length.setTextSize(PixelComputer.getDistance_height(dm, 75, 1136) / dm.density * 4 / 9);
		
		// Raised last so it draws over the views laid out above.
		exit_button.bringToFront();
		
		try {
			// Users.txt holds one name per line in field order; if the file is missing or
			// unreadable, the catch fills all four fields with default names, replacing any
			// already set.
			InputStream ins = openFileInput("Users.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
			first_name.setText(reader.readLine());
			second_name.setText(reader.readLine());
			third_name.setText(reader.readLine());
			fourth_name.setText(reader.readLine());
			reader.close();
			ins.close();
		} catch (Exception e){
			first_name.setText("Ömer");
			second_name.setText("Paul");
			third_name.setText("Ahmet");
			fourth_name.setText("Özgür");
		}
		
		try {
			// Preferences.txt holds the speed label on its first line and the length number on its
			// second; any failure restores both defaults together.
			InputStream ins = openFileInput("Preferences.txt");
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
			game_speed.setText(reader.readLine());
			game_length.setText(reader.readLine());
			reader.close();
			ins.close();
		} catch (Exception e){
			game_speed.setText("Hızlı");
			// The default length is the top of the 1 to 13 range kept by the arrow buttons.
			game_length.setText("13");
		}
	}
	
	public void buttonClicked(View v){
		
		if(v == findViewById(R.id.set_exit_button)){
			
			try {
				// The file is rewritten with four names separated by newlines and no trailing
				// newline, matching the four readLine calls on load; try-with-resources closes
				// each stream even if a write throws.
				try (FileOutputStream names = openFileOutput("Users.txt", Context.MODE_PRIVATE)) {
					names.write((first_name.getText().toString()+"\n").getBytes());
					names.write((second_name.getText().toString()+"\n").getBytes());
					names.write((third_name.getText().toString()+"\n").getBytes());
					names.write(fourth_name.getText().toString().getBytes());
				}
				try (FileOutputStream pref = openFileOutput("Preferences.txt", Context.MODE_PRIVATE)) {
					pref.write((game_speed.getText().toString()+"\n").getBytes());
					pref.write((game_length.getText().toString()).getBytes());
				}
			} catch (Exception e) {
				// A failure in either file is only logged and the activity finishes regardless;
				// because the catch is outside both blocks, a failure on Users.txt skips writing
				// Preferences.txt.
				Log.v("FileOutputStream", "Error in SettingsActivity.");
			}
			finish();
		}
		
		else if(v.getId() == R.id.set_gs_down || v.getId() == R.id.set_gs_up){
			// Both arrows do the same thing: flip between the two speed labels, compared
			// case-insensitively; any other text is left as it is.
			if(game_speed.getText().toString().equalsIgnoreCase("Hızlı")){
				game_speed.setText("Yavaş");
			}
			else if(game_speed.getText().toString().equalsIgnoreCase("Yavaş"))
				game_speed.setText("Hızlı");
		}
		
		else if(v.getId() == R.id.set_gl_down){
			// The length is parsed back from the label text, so the label itself holds the value
			// that gets saved; stepping down stops at 1.
			int cur_len = Integer.parseInt(game_length.getText().toString());
			
			if(cur_len != 1){
				game_length.setText(String.valueOf(cur_len-1));
			}
		}
		
		else if(v.getId() == R.id.set_gl_up){
			int cur_len = Integer.parseInt(game_length.getText().toString());
			
			// Stepping up stops at 13, so from 13 the up arrow leaves the label unchanged, and
			// from 12 it shows 13.
			if(cur_len != 13){
				game_length.setText(String.valueOf(cur_len+1));
			}
		}
	}
	
	/**
	 * Back is ignored, so leaving through the exit button is the path that saves the values.
	 */
	@Override
	public void onBackPressed(){}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// Handled with no action; other items fall through to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
