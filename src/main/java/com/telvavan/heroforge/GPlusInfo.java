/*
 * Holds the signed-in user's name and id, the connection flags, a paging token, and game friends
 * kept as two parallel lists in which index i of the ids matches index i of the names. The
 * constructor publishes the new object as the static mInstance.
 */
package com.telvavan.heroforge;

import java.util.ArrayList;

public class GPlusInfo 
{
	static GPlusInfo mInstance;
	
	String mName;
	String mId;
	
	public String mLoadPeopleNextPageToken;

	ArrayList<String> mGameFriendsIds;
	
	ArrayList<String> mGameFriendsNames;
	
	public boolean mFriendsLoaded;
	
	boolean mPendingConnection;
	boolean mConnected;
	
	public GPlusInfo()
	{
		mPendingConnection = false;
		mConnected = false;
		mInstance = this;
		mFriendsLoaded = false;
		mGameFriendsIds  = new ArrayList<String>();
		mGameFriendsNames = new ArrayList<String>();
	}

	public String getFriendId( int i )
	{
		return mGameFriendsIds.get(i);
	}
	
	public String getFriendName( int i )
	{
		return mGameFriendsNames.get(i);
	}
	
	public int getNumFriends()
	{
		return mGameFriendsIds.size();
	}
	
	public void clearFriends()
	{
		// Both lists are cleared together so their indexes stay aligned.
		mGameFriendsIds.clear();
		mGameFriendsNames.clear();
	}

}
