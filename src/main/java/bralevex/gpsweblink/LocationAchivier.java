/*
 * Waits for one location fix on behalf of a web link, then opens that link with the fix filled in.
 * MainActivity arms it with achive and passes the progress dialog; the dialog's owner activity
 * supplies the LocationManager and later starts the browser intent. registerLocationUpdates and
 * unregisterLocationUpdates follow the activity's resume and pause. The first non-null fix that
 * arrives while armed stops updates, dismisses the dialog, builds the URL through LocationLinker,
 * disarms, and launches a VIEW intent.
 */
package bralevex.gpsweblink;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import bralevex.gpsweblink.model.WebLink;

public class LocationAchivier implements LocationListener {
	boolean active = false;


	WebLink webLink;
	Dialog dialog;
	Location location = null;
	LocationLinker locationLinker = new LocationLinker();
	private LocationManager locationManager;
	
	@Override
	public void onLocationChanged(Location location) {
		// The active check drops fixes that arrive after cleanup, for example after the dialog was
		// cancelled.
		if (isActive() && location!=null) {
			setLocation(location);
			
			unregisterLocationUpdates();
			dialog.dismiss();
			
			LocationLinker locationLinker = new LocationLinker();
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( locationLinker.linkLocation(getLocation(), webLink)));
			// cleanup clears webLink, so the URL must be built before it; the dialog reference
			// survives for startActivity below.
			cleanup();
			dialog.getOwnerActivity().startActivity(myIntent);
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {}
	@Override
	public void onProviderEnabled(String provider) {}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	/**
	 * True once any fix has been stored; cleanup does not clear location, so this stays true after
	 * the first fix.
	 */
	public boolean isAchived() {
		return getLocation() != null;
	}

	public void achive(WebLink webLink, Dialog dialog) {
		this.webLink = webLink;
		this.dialog = dialog;
		this.active = true;
		
		// The manager is looked up once and reused for every later request.
		if (locationManager == null) {
			locationManager = (LocationManager)dialog.getOwnerActivity().getSystemService(Context.LOCATION_SERVICE);
		}
		registerLocationUpdates();
		
	}

	public void unregisterLocationUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}
	
	public void registerLocationUpdates() {
		// Does nothing unless armed, so callers may invoke it on every resume. Updates arrive at
		// most every 15000 ms or 1 m of movement. With no provider enabled it waits for the next
		// resume.
		if (isActive()) {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			String bestProvider = locationManager.getBestProvider(criteria, true);
			if (bestProvider != null) {
				locationManager.getLastKnownLocation(bestProvider);
				locationManager.requestLocationUpdates(bestProvider, 15000l, 1f, this);
			}
		}
	}
	
	
	void cleanup() {
		active = false;
		webLink = null;
	}
	
	public boolean isActive() {
		return active;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
	
}
