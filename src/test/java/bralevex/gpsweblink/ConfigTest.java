/*
 * Runs on Robolectric so Config can open real SharedPreferences under the application context. The
 * static helpers link and config are also imported by MainActivityTest. Each config() call builds
 * a new Config over the same preference file, so every instance sees what another one stored. The
 * tests expect that file to start empty, since the counts they check include only the links they
 * add.
 */
package bralevex.gpsweblink;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import bralevex.gpsweblink.model.WebLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Config's storage rules and LocationLinker's substitution, which the app rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	
	static WebLink link(String name, String url) {
		WebLink webLink = new WebLink();
		webLink.setName(name);
		webLink.setUrl(url);
		return webLink;
	}
	
	static Config config() {
		// Context.MODE_PRIVATE and Config.PREFERENCE_NAME select the file, so this reads the same
		// data the app's own Config uses.
		return new Config(RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFERENCE_NAME, Context.MODE_PRIVATE));
	}
	
	@Test
	public void addAppendsAndMissingSlotReadsEmpty() {
		Config config = config();
		config.addWebLink(link("a", "http://a"));
		config.addWebLink(link("b", "http://b"));
		
		assertEquals(2, config.getWebLinkCount());
		assertEquals("b", config.getWebLinkNo(1).getName());
		assertEquals("http://b", config.getWebLinkNo(1).getUrl());
		// Index 2 is past the count of 2, yet reading it gives empty name and URL strings instead
		// of throwing.
		assertEquals("", config.getWebLinkNo(2).getName());
		assertEquals("", config.getWebLinkNo(2).getUrl());
	}
	
	@Test
	public void removeShiftsLaterLinksDownAndDropsTheLast() {
		Config config = config();
		config.addWebLink(link("a", "http://a"));
		config.addWebLink(link("b", "http://b"));
		config.addWebLink(link("c", "http://c"));
		
		// Removing index 0 of a, b, c moves b to slot 0 and c to slot 1, and leaves slot 2 empty.
		config.remove(0);
		
		assertEquals(2, config.getWebLinkCount());
		assertEquals("b", config.getWebLinkNo(0).getName());
		assertEquals("http://c", config.getWebLinkNo(1).getUrl());
		assertEquals("", config.getWebLinkNo(2).getName());
	}
	
	@Test
	public void linkerFillsInCoordinatesAndBareNames() {
		Location location = new Location("gps");
		location.setLatitude(52.1);
		location.setLongitude(21.0);
		LocationLinker linker = new LocationLinker();
		
		// Placeholder names match regardless of case: ${la} and ${LATITUDE} both become 52.1, and
		// ${Lo} and ${longitude} both become 21.0.
		assertEquals("52.1,52.1;21.0/21.0", linker.linkLocation(location, "${la},${LATITUDE};${Lo}/${longitude}"));
		// An unknown name such as ${zoom} becomes its bare name, and the $ and backslash inside
		// ${a$1\b} come out literally.
		assertEquals("z=zoom&k=a$1\\b", linker.linkLocation(location, link("n", "z=${zoom}&k=${a$1\\b}")));
	}
}
