package ixvania.lapeec.lazymouse;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the splash layout for one second, then opens Main and closes itself.
 */
public class Splash extends Activity {

	Handler handler;
	MediaPlayer introSong;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		handler = new Handler() {
			public void handleMessage(Message msg) {
				
				Intent actMain = new Intent(Splash.this, Main.class);
				startActivity(actMain);
				Splash.this.finish();
			}
		};
		
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Finishing on pause keeps Back from returning to the splash screen; the pending message
		// is dropped so that Main does not open after the user has left.
		handler.removeMessages(0);
		finish();
	}

}
