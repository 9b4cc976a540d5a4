/*
 * Runs the game's Application activity under Robolectric, with NFC reported present and a geocoder
 * shadow whose addresses a test can set. The tests follow the beam path both ways through
 * BeamManager, the paging of Google+ friends from the PlusPeople stub into GPlusInfo, the
 * deep-link activity's hand-off to Application, and the country lookup of GameLocationManager with
 * and without a last known location.
 */
package com.telvavan.heroforge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.google.android.gms.plus.PlusPeople;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApplicationTest.ShadowGeocoder.class)
public class ApplicationTest
{
	/** The device's geocoder: answers sAddresses. */
	@Implements(Geocoder.class)
	public static class ShadowGeocoder
	{
		/**
		 * Static, so it persists across tests; the test that fills it clears it again at its end,
		 * and an empty list means the geocoder finds nothing.
		 */
		static List<Address> sAddresses = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation( double aLatitude, double aLongitude, int aMaxResults )
		{
			// Ignores the coordinates and aMaxResults and always returns the same list.
			return sAddresses;
		}
	}

	/**
	 * Keeps the received data instead of handing it to the native method, so the test can read
	 * what arrived.
	 */
	public static class BeamTarget extends Application
	{
		String mReceived;

		@Override
		public void onBeamReceived( String aData )
		{
			mReceived = aData;
		}
	}

	@Before
	public void nfcOn()
	{
		// Runs before each test creates its activity, so the activity starts on a device that has
		// NFC.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
	}

	@Test
	public void startsAndBeamsHeroData()
	{
		Application app = Robolectric.setupActivity(Application.class);
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
		// The manager registered itself as the push callback when the activity was created.
		assertSame(app.mBeamManager, shadowOf(adapter).getNdefPushMessageCallback());
		// With mBeamData still null, no message is offered.
		assertNull(app.mBeamManager.createNdefMessage(null));

		app.mBeamData = "hero:42";
		// Two records come back: the payload as a MIME record, then an application record naming
		// the package, so the receiving device opens this game.
		NdefRecord[] records = app.mBeamManager.createNdefMessage(null).getRecords();
		assertEquals("application/vnd.com.telvavan.heroforge", records[0].toMimeType());
		assertEquals("hero:42", new String(records[0].getPayload()));
		assertEquals(NdefRecord.createApplicationRecord("com.telvavan.heroforge"), records[1]);
	}

	@Test
	public void receivesBeamedHeroData()
	{
		NdefMessage msg = new NdefMessage(NdefRecord.createMime("application/vnd.com.telvavan.heroforge", "hero:7".getBytes()));
		Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { msg });
		// The intent is given at build time; setup runs onCreate and onResume, and onResume hands
		// it to BeamManager, which delivers the payload through onBeamReceived.
		assertEquals("hero:7", Robolectric.buildActivity(BeamTarget.class, intent).setup().get().mReceived);
	}

	@Test
	public void loadsAllFriendPagesInStep()
	{
		// 23 people need two pages: 0 to 19 with token "20", then 20 to 22 with a null token,
		// which ends the loop.
		for( int i = 0; i < PlusPeople.PAGE_SIZE + 3; i++ )
		{
			PlusPeople.addPerson("id" + i, "name" + i);
		}
		GPlusInfo info = Robolectric.setupActivity(Application.class).mGPlusInfo;
		assertSame(GPlusInfo.mInstance, info);
		assertTrue(info.mFriendsLoaded);
		assertEquals(PlusPeople.PAGE_SIZE + 3, info.getNumFriends());
		// id22 is the last person, on the second page, so this shows that page was appended with
		// ids and names still matching by index.
		assertEquals("id22", info.getFriendId(22));
		assertEquals("name22", info.getFriendName(22));
		// Clearing empties the names as well as the ids.
		info.clearFriends();
		assertEquals(0, info.getNumFriends());
		assertTrue(info.mGameFriendsNames.isEmpty());
	}

	@Test
	public void deepLinkStartsTheGame()
	{
		// The stub's PlusShare reads deep_link_id, here "hero", from this URI.
		Intent link = new Intent("com.google.android.apps.plus.VIEW_DEEP_LINK", Uri.parse("vnd.google.deeplink://?deep_link_id=hero"));
		ParseDeepLinkActivity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
		// The activity starts Application and finishes itself.
		assertEquals(Application.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void findsTheCountryOnTheRetry()
	{
		Address address = new Address(Locale.US);
		address.setCountryCode("FR");
		address.setCountryName("France");
		address.setLocality("Lyon");
		ShadowGeocoder.sAddresses.add(address);
		Application app = Robolectric.setupActivity(Application.class);
		// With the geocoder holding an address but no last known location, the first lookup still
		// gives empty strings.
		assertEquals("", app.mLocationManager.getCountryName());

		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		// Once a network location exists, the next getter retries and gets the address.
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, loc);
		assertEquals("FR", app.mLocationManager.getCountryCode());
		assertEquals("France", app.mLocationManager.getCountryName());
		assertEquals("Lyon", app.mLocationManager.getLocality());
		ShadowGeocoder.sAddresses.clear();
	}

	@Test
	public void noLocationGivesEmptyAfterOneRetry()
	{
		GameLocationManager location = Robolectric.setupActivity(Application.class).mLocationManager;
		assertEquals("", location.getCountryCode());
		assertEquals("", location.getCountryCode());
		assertEquals("", location.getLocality());
		// Three getter calls but only two log lines are expected, so after the retry later calls
		// don't try again.
		assertEquals(2, ShadowLog.getLogsForTag("GameLocationManager").size());
	}
}
