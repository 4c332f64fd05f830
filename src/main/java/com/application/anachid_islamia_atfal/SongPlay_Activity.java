/*
 * Plays one bundled audio track picked by the "position" extra, showing its title and lyrics with
 * a play/pause button, a seek bar, elapsed and total time labels, a banner ad and an interstitial.
 * onCreate builds the MediaPlayer from the parallel song arrays and wires the listeners, but
 * playback starts only when the play button is tapped. That tap reads the duration, toggles
 * playback and starts a once-a-second Handler loop that moves the seek bar and elapsed label.
 * Leaving by home or back raises a counter kept in the application object, and every third exit
 * shows the interstitial if it has loaded. onDestroy releases the player and cancels the pending
 * tick.
 */
package com.application.anachid_islamia_atfal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SongPlay_Activity extends Activity{
	
	TextView txttitle,txtsong,txtstarttime,txtendtime;
	ImageView imgplay,imgabout,imghome,imgdownload;
	private InterstitialAd mInterstitial;
	private AdView mAdView;
	Globalv globalv ;
	
	SeekBar seekbar;
	private MediaPlayer mediaPlayer;
	Runnable notification;
	private final Handler handler = new Handler();
	/**
	 * Stays 0 until the first tap on the play button, since only that handler assigns it.
	 */
	private int mediaFileLengthInMilliseconds; 
	int position;
	
	/**
	 * These three arrays are parallel and share one index, so they must keep the same length (13);
	 * any "position" outside 0..12 throws on the first lookup.
	 */
	public static int[] song_playlist= new int[] { 
		R.raw.talaa,R.raw.tayba,R.raw.quran,R.raw.hayati,R.raw.mohamed,
		R.raw.kalam,R.raw.rabi,R.raw.rahman,R.raw.ramadan,R.raw.salati,R.raw.kalbi,R.raw.israa,R.raw.labayik};
	
	public static String[] song_heading = new String[] { 
		"طلع البدر علينا","ياطيبة","يا قارئ القرآن","حياتي كلها لله",
		"صلى الله على محمد","قلم من وحي القرآن","أن تدخلني ربي الجنة",
		"رحمن رحمن","جايينا رمضان","الا صلاتي","ناديت وقلبي","يا ليلة الاسراء","لبيك رسول الله"};
	
	public static String[] song_lyrics = new String[] { 
		"","","","","","","","","","","","","",};
	
	private AudioManager audio;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.songplay_activity);
        
        audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        
		globalv = (Globalv) getApplicationContext();
        
		mAdView = (AdView) findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
		// Initiate a generic request to load it with an ad
		AdRequest adRequests = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequests);
				
        txttitle = (TextView) findViewById(R.id.text_heading);
        txtsong = (TextView) findViewById(R.id.text_songyrics);
        txtstarttime = (TextView) findViewById(R.id.xstarttimer);
        txtendtime = (TextView) findViewById(R.id.xendtimer);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        imgplay = (ImageView) findViewById(R.id.imgbtnplypause);
        imgabout = (ImageView) findViewById(R.id.about_uspla);
        imghome = (ImageView) findViewById(R.id.ximgvwHome);
        
        
        Intent i = getIntent();
        // The launching Intent must carry a "position" int extra, otherwise getExtras() yields
        // null and this line fails.
        position = i.getExtras().getInt("position");
        
        txttitle.setText(song_heading[position]);
        
        // Html.fromHtml then toString drops any markup in the lyrics and keeps only the plain
        // text.
        String formattedString = Html.fromHtml(song_lyrics[position]).toString();
        txtsong.setText(formattedString);
        
        // The player comes back prepared, and play() below only registers the button listener
        // without starting audio.
        mediaPlayer = MediaPlayer.create(this, song_playlist[position]);    
        play();
		
        imgabout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intentabo = new Intent(getApplicationContext(), About_Activity.class);
	             startActivity(intentabo);	
			}
		});     
        
        imghome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int exitCount = globalv.getExitCount();
				exitCount++;						
				globalv.setExitCount(exitCount);
				
				// The count rises before the test, so the 3rd, 6th, 9th exit and so on show the ad
				// when it is loaded; the close listener then finishes the activity.
				if (mInterstitial.isLoaded() && (exitCount%3==0 )) {

					mediaPlayer.stop();
					mInterstitial.show();

				} else {
					mediaPlayer.stop();
					exitByBackKey();
				}

				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						exitByBackKey();
					}
				});
			}
		});

        seekbar.setOnTouchListener(new View.OnTouchListener() {

			@Override

			public boolean onTouch(View v, MotionEvent event) {

				/** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
				if(mediaPlayer.isPlaying()){
				
				SeekBar sb = (SeekBar)v;
				
				// The length is divided by 100 first in integer math, e.g. 185000 ms at progress
				// 40 gives 1850 * 40 = 74000 ms. Returning false lets the SeekBar still handle the
				// touch itself.
				int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
				
				mediaPlayer.seekTo(playPositionInMilliseconds);
				
				}
				
				return false;
			
			}

			});
			       
			       mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			
			@Override
			
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				
			 /** Method which updates the SeekBar secondary progress by the buffered percentage*/
				
				seekbar.setSecondaryProgress(percent);
			
			}
			
			});
			       
			       // Only the icon is reset; because the player is no longer playing, the progress
			       // loop stops posting new ticks.
			       mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			   @Override
			
			   public void onCompletion(MediaPlayer mp) {
			
			  /** MediaPlayer onCompletion event handler. Method which calls then song playing is complete*/
						
					 imgplay.setImageResource(R.drawable.play_btn);
			
				}
			
			});
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also falls through to the switch below, whose default case returns false
		// for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			int exitCount = globalv.getExitCount();
			exitCount++;						
			globalv.setExitCount(exitCount);
			
			if (mInterstitial.isLoaded() && (exitCount%3==0 )) {

				mediaPlayer.stop();
				mInterstitial.show();

			} else {
				mediaPlayer.stop();
				exitByBackKey();
			}

			mInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					exitByBackKey();
				}
			});
		}

		// Volume keys change the music stream and show the system volume UI, and returning true
		// consumes them.
		boolean result = true;
		switch (keyCode){
			case KeyEvent.KEYCODE_VOLUME_UP: {
				audio.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, 
					AudioManager.ADJUST_RAISE, 
					AudioManager.FLAG_SHOW_UI);
				break;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				audio.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, 
					AudioManager.ADJUST_LOWER, 
					AudioManager.FLAG_SHOW_UI);
				break;
			}
			default : {
				result = false;
				break;
			}
		}
	    return result;
	}
    
	public void play(){
		
		imgplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The duration is read again on each tap; e.g. 185000 ms gives 185 % 60 = 5
				// seconds and 3 minutes, shown as "03.05".
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds

				int seconds = mediaFileLengthInMilliseconds/1000%60;
				int minutes = mediaFileLengthInMilliseconds/60000%60;
				
				 String  endTime = "0" + minutes+ "." + pad(seconds);
				 
				 txtendtime.setText(endTime);
				
				if(!mediaPlayer.isPlaying()){
			
					mediaPlayer.start();
					imgplay.setImageResource(R.drawable.pause_btn);
					
					txtstarttime.clearAnimation();
				
				}else {
			
					// Pausing makes the elapsed label blink with a repeating fade-in, and resuming
					// clears that animation.
					mediaPlayer.pause();
					
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
						anim.setDuration(100); //You can manage the blinking time with this parameter
						anim.setStartOffset(20);
						anim.setRepeatCount(Animation.INFINITE);
						txtstarttime.startAnimation(anim);
					imgplay.setImageResource(R.drawable.play_btn);
			
				}
			

				// Runs on every tap; when paused it just sets the bar once and posts nothing.
				primarySeekBarProgressUpdater();

			}
			
			});
	
	}
	
	 private void primarySeekBarProgressUpdater() {
		 
		 // The float cast keeps the ratio from truncating to 0, e.g. 74000 / 185000 = 0.4, giving
		 // progress 40.
		 seekbar.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"

		if (mediaPlayer.isPlaying()) {

			// Drops a tick still pending from an earlier tap, so only one loop runs.
			handler.removeCallbacks(notification);
			// Each tick first calls this method again, which re-posts the next tick while playing,
			// and then writes the elapsed time in the same "0m.ss" form as the end label.
			notification = new Runnable() {
			
				public void run() {
				
				primarySeekBarProgressUpdater();
				
				int elapsed = mediaPlayer.getCurrentPosition();
			
				int elapsedSeconds = elapsed/1000%60;
				int elapsedMinutes = elapsed/60000%60;

				String  elapsedTime = "0" + elapsedMinutes+ "." + pad(elapsedSeconds);		
				 txtstarttime.setText(elapsedTime);
					
				}

			};
			
			handler.postDelayed(notification,1000);
			
			}
	
	 }
	 /**
	  * Turns 5 into "05" and leaves 10 and above unchanged.
	  */
	 private String pad(int value) { // add 0 to seconds <10
		if(value< 10)
			return "0"+String.valueOf(value);
		else {
			return String.valueOf(value);
		}
		
	}
	  public void exitByBackKey() {
		    finish();
		  
		   }
		@Override
		public void onDestroy() {
		    super.onDestroy();
		    
		    // Ticks run on the main thread, the same one as this method, so none can run between
		    // nulling the player and removing the pending callback.
		    mediaPlayer.stop();
		    mediaPlayer.release();
			mediaPlayer=null;
			
			handler.removeCallbacks(notification);
		}
}
