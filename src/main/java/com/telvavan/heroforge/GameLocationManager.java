/*
 * Finds the device's country and locality by reverse-geocoding the last known network location
 * into a cached Address. onCreate must run first, because it stores the activity and makes the
 * first lookup. The getters read the cached Address, and getCountryCode alone retries the lookup,
 * at most once per instance. Each getter returns "" when no address with a country code is cached.
 */
package com.telvavan.heroforge;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GameLocationManager 
{

	Activity mActivity;
	private Address mAddress = null;
	
	/**
	 * Allows one extra lookup; once it has been used, getCountryCode returns "" without trying
	 * again.
	 */
	int mRetriesRemaining = 1;

	public void onCreate( Activity aActivity )
	{
		mActivity = aActivity;
		updateAddress();
	}
	
	public String getCountryCode()
	{
		if( mAddress != null && mAddress.getCountryCode() != null )
		{
			return mAddress.getCountryCode();
		}
		else if( mRetriesRemaining > 0 )
		{
			mRetriesRemaining--;
			updateAddress();
			if( mAddress != null && mAddress.getCountryCode() != null )
			{
				return mAddress.getCountryCode();
			}
		}
		
		return "";
	}
	
	public String getCountryName()
	{
		if( mAddress != null && mAddress.getCountryCode() != null )
		{
			return mAddress.getCountryName();
		}
		else
		{
			return "";
		}
	}
	
	public String getLocality()
	{
		if( mAddress != null && mAddress.getCountryCode() != null )
		{
			return mAddress.getLocality();
		}
		else 
		{
			return "";
		}
	}
	
	private void updateAddress()
	{
		// Each early return leaves the previous mAddress unchanged, so a failed refresh keeps any
		// earlier result.
		if( mActivity == null )
		{
			Log.e("GameLocationManager","null activity");
			return;
		}
		
		LocationManager provider = (LocationManager)mActivity.getSystemService(Context.LOCATION_SERVICE);
		if( provider == null )
		{
			Log.e("GameLocationManager","null provider");
			return;
		}
		
		// Reads only the cached network-provider fix and asks for no new one, so it is null when
		// no recent network location exists.
		Location loc = provider.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if( loc == null )
		{
			Log.e("GameLocationManager","null location");
			return;
		}
			
		// Locale.US makes the country and locality names come back in English whatever the device
		// language.
		Geocoder geocoder = new Geocoder(mActivity, Locale.US);
		try 
		{
			// A blocking lookup that asks for at most one match; an IOException is only logged,
			// and mAddress stays as it was.
			List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
			
			if( addresses != null && addresses.size() > 0 )
			{
				mAddress = addresses.get(0);
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		if( mAddress != null )
		{
			Log.i("GameLocationManager",mAddress.toString());	
		}
		else
		{
			Log.e("GameLocationManager","null address");
		}
	}
}
