/*
 * Connects Android Beam (NFC push) to a BeamHandler. The constructor registers this object as the
 * NDEF push callback on the default adapter, or marks Beam unavailable when the device has no
 * adapter. When a push starts, createNdefMessage asks the handler for a string and wraps it in a
 * MIME record followed by an application record. On the receiving device, onResume sends an
 * NDEF_DISCOVERED intent to processIntent, which passes the first record's payload text back to
 * the handler. mEnabled gates onResume and is what isAvailible reports.
 */
package com.telvavan.heroforge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Parcelable;
import android.util.Log;

import java.io.UnsupportedEncodingException;

@TargetApi(14)
public class BeamManager implements NfcAdapter.CreateNdefMessageCallback{

	NfcAdapter mNfcAdapter;
	Activity mActivity;
	BeamHandler mHandler;
	/**
	 * False only when getDefaultAdapter returned null; in that case no callback is registered and
	 * onResume ignores every intent.
	 */
	boolean mEnabled;
	
	public boolean isAvailible()
	{
		return mEnabled;
	}
	
	public BeamManager(Activity aActivity, BeamHandler aHandler)
	{
		mActivity = aActivity;
		mHandler = aHandler;
		mEnabled = true;
		
		// Check for available NFC Adapter
        mNfcAdapter = NfcAdapter.getDefaultAdapter(mActivity);
        if (mNfcAdapter == null) 
        {
            Log.i("Beam","NFC is not available");
            mEnabled = false;
        }
        else
        {
        	// Ties the callback to this activity, so the system calls createNdefMessage when a
        	// Beam push starts from it.
        	mNfcAdapter.setNdefPushMessageCallback(this, mActivity);
        }		
	}
	
	public void onResume(Intent aIntentForResume) 
	{
        if( mEnabled )
        {
        	// Check to see that the Activity started due to an Android Beam
        	if (aIntentForResume != null)
        	{
        		String action = aIntentForResume.getAction();
        		Log.i("Beam","onResume = " + action);
            
        		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) 
        		{
        			processIntent(aIntentForResume);
        		}
        	}
        }
    }

	public NdefMessage createNdefMessage(NfcEvent event) 
	{
		Log.i("Beam","createNdefMessage");
		// Returning null when there is no handler, no data, or an encoding failure means no
		// message is offered for this push.
		if( mHandler != null )
		{
			String data = mHandler.getBeamData();
			if( data != null )
			{
				try 
				{
					byte[] mime = "application/vnd.com.telvavan.heroforge".getBytes("us-ascii");

					// The payload uses the platform default charset, and processIntent decodes
					// with the default charset too, so text round-trips between devices that share
					// it.
					NdefRecord hero = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,mime , null,data.getBytes());

		            // The record order matters because processIntent reads only records[0]: the
		            // hero data has to come first, and the application record follows it.
		            NdefRecord appRecord = NdefRecord.createApplicationRecord("com.telvavan.heroforge");
		            return new NdefMessage(new NdefRecord[] {hero, appRecord});
				} 
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	void processIntent(Intent intent) 
	{
	    Log.i("Beam","processIntent");
	    Parcelable rawMsgs[] = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
	    // Only the first message and its first record are read, and that is the MIME record that
	    // createNdefMessage puts first.
	    NdefMessage msg = (NdefMessage) rawMsgs[0];
	    String s = new String( msg.getRecords()[0].getPayload() );
	    Log.i("Beam","MSG:" + s);
	    if( mHandler != null )
	    {
	    	mHandler.onBeamReceived(s);
	    }
	}
}
