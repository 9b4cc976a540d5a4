package com.telvavan.heroforge;

/**
 * What BeamManager sends and where it delivers what it receives.
 */
public interface BeamHandler
{
	String getBeamData();

	void onBeamReceived( String aData );
}
