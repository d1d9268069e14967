/*
 * Stores the user's web links in SharedPreferences as a count plus a name key and a URL key per
 * index, so entries fill indices 0 to count-1 with no gaps. Adding writes the new entry at index
 * count and raises the count in one commit. Removing shifts later entries down one slot and drops
 * the last slot. Reads rebuild WebLink objects index by index.
 */
package bralevex.gpsweblink;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import bralevex.gpsweblink.model.WebLink;

import java.util.ArrayList;
import java.util.List;

public class Config {
	public static final String PREFERENCE_NAME = "gpsWebLinkPreferences";
	private static final String COUNT = "weblink_listcount";
	private static final String WEBLINK_NAME = "weblink_name_";
	private static final String WEBLINK_URL = "weblink_url_";
	
	SharedPreferences preferences;
	
	public Config(SharedPreferences preferences) {
		this.preferences = preferences;
	}
	
	public int getWebLinkCount() {
		return preferences.getInt(COUNT, 0);
	}
	
	/**
	 * Overwrites both keys at index no and commits; the count is untouched, so no must already be
	 * below it for the entry to appear in getWebLinkList.
	 */
	void updateWebLink(int no, WebLink webLink) {
		Editor editor = preferences.edit();
		updateWebLink(editor, no, webLink);
		editor.commit();
	}

	private void updateWebLink(Editor editor, int no, WebLink webLink) {
		editor.putString(WEBLINK_NAME + no, webLink.getName());
		editor.putString(WEBLINK_URL + no, webLink.getUrl());
	}
	
	public void addWebLink(WebLink webLink) {
		int curr = getWebLinkCount();
		
		Editor editor = preferences.edit();
		editor.putInt(COUNT, curr + 1);
		updateWebLink(editor, curr, webLink);
		editor.commit();
	}
	
	public WebLink getWebLinkNo(int no) {
		WebLink webLink = new WebLink();
		// An index with nothing stored yields a link with an empty name and URL rather than null.
		webLink.setName(preferences.getString(WEBLINK_NAME + no, ""));
		webLink.setUrl(preferences.getString(WEBLINK_URL + no, ""));
		return webLink;
	}
	
	public List<WebLink> getWebLinkList() {
		int count = getWebLinkCount();
		List<WebLink> list = new ArrayList<WebLink>(count);
		
		for (int i=0; i<count; i++) {
			WebLink webLink = getWebLinkNo(i);
			list.add(webLink);
		}
		
		return list;
	}
	
	public void remove(int i) {
		int curr = getWebLinkCount();
		
		Editor editor = preferences.edit();
		editor.putInt(COUNT, curr - 1);
		
		// Reads come from the committed preferences, not the editor, so each slot gets its
		// original successor. Example: with count 3, remove(0) copies 1 to 0 and 2 to 1, deletes
		// slot 2 and stores count 2.
		for(int j=i+1; j<curr; j++) {
			editor.putString(WEBLINK_NAME + (j - 1), preferences.getString(WEBLINK_NAME + j, ""));
			editor.putString(WEBLINK_URL + (j - 1), preferences.getString(WEBLINK_URL + j, ""));
		}
		
		editor.remove(WEBLINK_NAME + (curr - 1));
		editor.remove(WEBLINK_URL + (curr - 1));
		
		editor.commit();
	}
	
	
}
