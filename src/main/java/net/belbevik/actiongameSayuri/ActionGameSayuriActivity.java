/*
 * Starts the game: hands the display's pixel width and height to ActionView, then shows a new
 * ActionView as the activity's content.
 */
package net.belbevik.actiongameSayuri;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class ActionGameSayuriActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ActionView.setWH(metrics.widthPixels, metrics.heightPixels);
		setContentView(new ActionView(this));
	}
}
