/*
 * Shows the splash layout for about two seconds, waiting on a background thread, then opens
 * MainActivity and finishes so the splash leaves the back stack.
 */
package com.application.anachid_islamia_atfal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        
        Thread splashThread = new Thread(){
            @Override
            public void run(){
                int waited=0;
                try{
                	// Twenty sleeps of 100 ms each.
                	while(waited<2000){
                		sleep(100);
                		waited +=100;
                	
                	}
	                	
                }catch(InterruptedException e)
                { 
                	// an interruption just ends the wait early
                }
                finally{
                	// The finally block runs after a normal wait and after an interrupt alike, so
                	// the main screen opens either way.
                	Intent i = new Intent(getApplicationContext(), MainActivity.class);
    				startActivity(i);
                	finish();
                } 
            } 
        };
        splashThread.start();  
}
}
