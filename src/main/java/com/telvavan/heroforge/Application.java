package com.telvavan.heroforge;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.plus.PlusPeople;

import java.util.ArrayList;

/**
 * The game's activity. The native engine reads its managers and sets the hero data to beam.
 */
public class Application extends Activity implements BeamHandler
{
	public GameLocationManager mLocationManager;
	public BeamManager mBeamManager;
	public GPlusInfo mGPlusInfo;
	public String mBeamData;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		mLocationManager = new GameLocationManager();
		mLocationManager.onCreate(this);
		mBeamManager = new BeamManager(this, this);
		mGPlusInfo = new GPlusInfo();
		loadFriends();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mBeamManager.onResume(getIntent());
	}

	/**
	 * Adds the player's visible people to mGPlusInfo, one page at a time, ids and names in step.
	 */
	void loadFriends()
	{
		do
		{
			ArrayList<PlusPeople.Person> page = new ArrayList<PlusPeople.Person>();
			mGPlusInfo.mLoadPeopleNextPageToken = PlusPeople.loadVisible(mGPlusInfo.mLoadPeopleNextPageToken, page);
			for( PlusPeople.Person person : page )
			{
				mGPlusInfo.mGameFriendsIds.add(person.getId());
				mGPlusInfo.mGameFriendsNames.add(person.getDisplayName());
			}
		}
		while( mGPlusInfo.mLoadPeopleNextPageToken != null );
		mGPlusInfo.mFriendsLoaded = true;
	}

	public String getBeamData()
	{
		return mBeamData;
	}

	public void onBeamReceived( String aData )
	{
		nativeOnBeamReceived(aData);
	}

	/**
	 * Hands beamed hero data to the engine.
	 */
	public static native void nativeOnBeamReceived( String aData );
}
