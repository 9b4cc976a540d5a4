/*
 * Launched with an intent, this activity calls PlusShare.getDeepLinkId on it, starts the
 * Application class as an activity, and then finishes itself so it does not stay on the back
 * stack.
 */
package com.telvavan.heroforge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.plus.PlusShare;

public class ParseDeepLinkActivity extends Activity {

	@Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        PlusShare.getDeepLinkId(getIntent());
                
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), Application.class);
       
        if( intent != null )
        {
        	this.startActivity(intent);
        }
        
        finish();
    }	
}
