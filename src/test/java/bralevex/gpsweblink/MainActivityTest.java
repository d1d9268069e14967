/*
 * Drives MainActivity through each user action on Robolectric, with a fresh activity for every
 * test because JUnit makes a new instance per test method. startWith writes links through a
 * separate Config and then pauses and resumes the activity so that its list reloads.
 * editorFromMain takes the intent MainActivity last started and builds the editor from it. fix
 * feeds a location to the shadow LocationManager and then idles the main looper so that queued
 * callbacks run before the assertions.
 */
package bralevex.gpsweblink;

import static bralevex.gpsweblink.ConfigTest.config;
import static bralevex.gpsweblink.ConfigTest.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each use of the app, started from MainActivity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * setup() carries the activity through create, start and resume, so the list and options menu
	 * exist before any test body runs.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity main = controller.get();
	ListView list = (ListView) main.findViewById(R.id.linksListView);
	
	/**
	 * Stores the links, then brings MainActivity back to the front so that it lists them.
	 */
	void startWith(String... namesAndUrls) {
		// Arguments alternate between name and URL, so an odd count throws at namesAndUrls[i + 1].
		for (int i = 0; i < namesAndUrls.length; i += 2) {
			config().addWebLink(link(namesAndUrls[i], namesAndUrls[i + 1]));
		}
		reopen();
	}
	
	void reopen() {
		// The list shows links stored behind the activity's back only after this pause and resume.
		controller.pause().resume();
	}
	
	WebLinkEditor editorFromMain() {
		// getNextStartedActivity consumes the intent, so a second call returns the next one or
		// null.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WebLinkEditor.class.getName(), intent.getComponent().getClassName());
		// The editor is built with MainActivity's own intent, so whatever it put there reaches the
		// editor. That is how the edit case opens with its fields already filled.
		return Robolectric.buildActivity(WebLinkEditor.class, intent).setup().get();
	}
	
	EditText field(WebLinkEditor editor, int id) {
		return (EditText) editor.findViewById(id);
	}
	
	AlertDialog longPress(int position) {
		// The view argument is null and the id equals the position, so the listener has to rely on
		// the position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
	
	void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// simulateLocation hands the fix to the registered listeners, and idling the looper runs
		// anything they posted.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		ShadowLooper.idleMainLooper();
	}
	
	@Test
	public void startListsNothingAndOffersAddAndExit() {
		assertEquals(0, list.getAdapter().getCount());
		Menu menu = shadowOf(main).getOptionsMenu();
		assertEquals("Add link", menu.findItem(R.id.menu_add_link).getTitle().toString());
		assertEquals("Exit", menu.findItem(R.id.menu_exit).getTitle().toString());
	}
	
	@Test
	public void addStoresTheLinkAtTheEnd() {
		startWith("first", "http://first");
		shadowOf(main).clickMenuItem(R.id.menu_add_link);
		WebLinkEditor editor = editorFromMain();
		// When adding, only the Add button is offered and Save is hidden.
		assertEquals(View.GONE, editor.findViewById(R.id.weblink_editor_save).getVisibility());
		
		field(editor, R.id.weblink_editor_urlname).setText("map");
		field(editor, R.id.weblink_editor_url).setText("http://m/?q=${la}");
		editor.findViewById(R.id.weblink_editor_add).performClick();
		
		// Add finishes the editor, and reopen makes MainActivity show the new second item.
		assertTrue(editor.isFinishing());
		reopen();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("map", list.getAdapter().getItem(1).toString());
		assertEquals("http://m/?q=${la}", config().getWebLinkNo(1).getUrl());
	}
	
	@Test
	public void templateFillsTheFieldsAndCancelStoresNothing() {
		shadowOf(main).clickMenuItem(R.id.menu_add_link);
		WebLinkEditor editor = editorFromMain();
		shadowOf(editor).clickMenuItem(R.id.menu_add_predefined);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Templates", shadowOf(dialog).getTitle().toString());
		// The template list holds three entries, and position 2 is Google Maps.
		assertEquals(3, dialog.getListView().getAdapter().getCount());
		
		shadowOf(dialog).clickOnItem(2);
		assertEquals("Google Maps", field(editor, R.id.weblink_editor_urlname).getText().toString());
		assertEquals("http://maps.google.com/maps?q=${la}+${lo}", field(editor, R.id.weblink_editor_url).getText().toString());
		// Picking a template only fills the fields; nothing reaches storage until Add is pressed.
		assertEquals(0, config().getWebLinkCount());
		
		editor.findViewById(R.id.weblink_editor_cancel).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(0, config().getWebLinkCount());
	}
	
	@Test
	public void tapOpensTheUrlWithTheFirstFixAndLaterFixesDoNothing() {
		startWith("map", "http://m/?q=${la}+${lo}&z=${zoom}");
		shadowOf(list).performItemClick(0);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Back cancels the lookup: its fix opens nothing, and the next tap starts anew.
		progress.onBackPressed();
		fix(1.0, 2.0);
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(list).performItemClick(0);
		// progress was captured before the second tap and is showing again, so the same
		// ProgressDialog is shown once more.
		assertTrue(progress instanceof ProgressDialog);
		assertTrue(progress.isShowing());
		
		fix(52.1, 21.0);
		
		assertFalse(progress.isShowing());
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// ${la} becomes 52.1, ${lo} becomes 21.0, and the unknown ${zoom} becomes plain zoom.
		assertEquals("http://m/?q=52.1+21.0&z=zoom", view.getDataString());
		
		// Disarmed now: a fix that still reaches the listener opens nothing.
		main.locationAchivier.onLocationChanged(new Location(LocationManager.GPS_PROVIDER));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
	
	@Test
	public void longPressOpenWaitsWhilePausedAndGoesOnAfterResume() {
		startWith("a", "http://a", "map", "http://m/${lo}");
		// Position 1 is the second stored link, so the title shows its name, map.
		AlertDialog menu = longPress(1);
		assertEquals("Link: map", shadowOf(menu).getTitle().toString());
		assertEquals("[Open, Edit, Delete]", Arrays.toString(shadowOf(menu).getItems()));
		shadowOf(menu).clickOnItem(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		
		controller.pause();
		// A fix that arrives while the activity is paused opens nothing, but the pending open is
		// kept.
		fix(1.0, 2.0);
		assertNull(shadowOf(main).getNextStartedActivity());
		
		controller.resume();
		// After resume the next fix opens the link, turning ${lo} into 4.0.
		fix(3.0, 4.0);
		assertEquals("http://m/4.0", shadowOf(main).getNextStartedActivity().getDataString());
	}
	
	@Test
	public void tapWithNoProviderEnabledWaitsForOneOnResume() {
		startWith("map", "http://m/${la}");
		LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
		shadowOf(list).performItemClick(0);
		// With every provider disabled the tap still shows the waiting dialog rather than failing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is turned on only after the tap, so the pause and resume are what let the lookup
		// pick up that provider.
		reopen();
		fix(5.0, 6.0);
		assertEquals("http://m/5.0", shadowOf(main).getNextStartedActivity().getDataString());
	}
	
	@Test
	public void editSavesOverTheLinkInPlace() {
		startWith("a", "http://a", "b", "http://b", "c", "http://c");
		shadowOf(longPress(1)).clickOnItem(1);
		WebLinkEditor editor = editorFromMain();
		assertEquals(View.GONE, editor.findViewById(R.id.weblink_editor_add).getVisibility());
		// In edit mode the buttons swap: Add is hidden and Save is shown.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.weblink_editor_save).getVisibility());
		assertEquals("b", field(editor, R.id.weblink_editor_urlname).getText().toString());
		assertEquals("http://b", field(editor, R.id.weblink_editor_url).getText().toString());
		
		field(editor, R.id.weblink_editor_urlname).setText("bee");
		// Save writes back at the same index, so the count stays 3 and the unchanged URL is kept.
		editor.findViewById(R.id.weblink_editor_save).performClick();
		
		reopen();
		assertEquals(3, config().getWebLinkCount());
		assertEquals("bee", list.getAdapter().getItem(1).toString());
		assertEquals("http://b", config().getWebLinkNo(1).getUrl());
	}
	
	@Test
	public void deleteRemovesFromStorageAndList() {
		startWith("a", "http://a", "b", "http://b", "c", "http://c");
		// Item 2 is Delete: removing position 0 drops a from storage and from the list, with no
		// reopen needed.
		shadowOf(longPress(0)).clickOnItem(2);
		
		assertEquals(2, config().getWebLinkCount());
		assertEquals("b", config().getWebLinkNo(0).getName());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("b", list.getAdapter().getItem(0).toString());
	}
	
	@Test
	public void exitClosesMain() {
		shadowOf(main).clickMenuItem(R.id.menu_exit);
		assertTrue(main.isFinishing());
	}
}
