/*
 * Shows the stored web links and opens one after fetching the device location. onResume reloads
 * the list from Config into the adapter each time, so edits made in WebLinkEditor appear on
 * return. It also re-registers the LocationAchivier if a lookup is pending, and onPause stops its
 * updates. A tap shows the progress dialog and arms the achiever; a long tap offers open, edit and
 * delete for that list position. Adapter positions equal Config indices because the list is loaded
 * in stored order.
 */
package bralevex.gpsweblink;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bralevex.gpsweblink.model.WebLink;

import java.util.List;

public class MainActivity extends Activity implements OnItemClickListener, OnItemLongClickListener {
	
	private ListView listView;

	private ArrayAdapter<WebLink> adapter;
	
	
	private SharedPreferences preferences;
	
	/**
	 * One achiever lives as long as the activity, so a pending lookup survives pause and resume.
	 */
	LocationAchivier locationAchivier = new LocationAchivier();
	/**
	 * Set by onCreateDialog; openWebLink relies on showDialog having filled it before achive runs.
	 */
	ProgressDialog achiveLocationDialog = null;
	private static final int ACHIVE_LOCATION_DIALOG = 1;
	
    private static final String[] ACCURACY_NAMES =
        { "invalid", "n/a", "fine", "coarse" };
    private static final String[] POWER_NAMES =
        { "invalid", "n/a", "low", "medium", "high" };
    private static final String[] STATUS_NAMES =
        { "out of service", "temporarily unavailable", "available" };
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        listView = (ListView) this.findViewById(R.id.linksListView);
        adapter = new ArrayAdapter<WebLink>(this, R.layout.list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        preferences = getSharedPreferences(Config.PREFERENCE_NAME, Context.MODE_PRIVATE );
	}
	
	private void OpenCtxMenuDialog(final WebLink webLink, final int position) {
		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.ctxmenu_title) + ": " + webLink.getName())
			.setItems(R.array.ctx_menu, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The index of the chosen item in the ctx_menu array selects the action: 0
					// opens, 1 edits, 2 deletes.
					switch(which) {
						case 0: openWebLink(webLink); break;
						case 1: {
							Intent editLinkIntent = new Intent(MainActivity.this, WebLinkEditor.class);
							editLinkIntent.putExtra(WebLinkEditor.ARG_MODE, WebLinkEditor.ARG_MODE_EDIT);
							// The list position is passed as the stored index, which WebLinkEditor
							// loads and then overwrites on save.
							editLinkIntent.putExtra(WebLinkEditor.ARG_LINK_NO, position);
							startActivity(editLinkIntent);
						}
						break;
						case 2: {
							Config config = new Config(preferences);
							// Deleting from both Config and the adapter keeps positions aligned
							// with stored indices without a reload.
							config.remove(position);
							adapter.remove(webLink);
						}
						break;
					}
				}
			})
			.show();
		
	}

	private void openWebLink(WebLink webLink) {
		// showDialog must come first: it creates the dialog through onCreateDialog, and achive
		// needs that dialog's owner activity to reach the location service.
		showDialog(ACHIVE_LOCATION_DIALOG);
		locationAchivier.achive(webLink, achiveLocationDialog);
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Restarts the updates that onPause removed while the progress dialog was still waiting.
    	locationAchivier.registerLocationUpdates();
    	
        Config config = new Config(preferences);
        List<WebLink> list =  config.getWebLinkList();
        // Clearing first keeps each resume from adding the entries a second time.
        adapter.clear();
        for(WebLink webLink : list) {
        	adapter.add(webLink);
        }
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	locationAchivier.unregisterLocationUpdates();
    	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WebLink webLink = adapter.getItem(position);
		
		openWebLink(webLink);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		WebLink webLink = adapter.getItem(position);
		
		OpenCtxMenuDialog(webLink, position);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId())
	    {
	        case R.id.menu_add_link:
	        {
	        	Intent addLinkIntent = new Intent(this, WebLinkEditor.class);
	        	addLinkIntent.putExtra(WebLinkEditor.ARG_MODE, WebLinkEditor.ARG_MODE_ADD);
				startActivity(addLinkIntent);
	        }
	        	break;
	        case R.id.menu_exit:
	        	finish();
	        	break;
	        default:
	            break;
	    }

		return false;
	}
    	
	@Override
	protected Dialog onCreateDialog(int id) {
		Log.i("mpk", "onCreateDialog + " + id);
		// Activity calls this only the first time the id is shown and reuses the dialog
		// afterwards, so the field keeps pointing at the same instance for later taps.
		achiveLocationDialog = new ProgressDialog(this);
		achiveLocationDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		achiveLocationDialog.setMessage(getResources().getText(R.string.achive_location_dialog_message));
		achiveLocationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Back cancels the lookup, so a later fix opens nothing.
				locationAchivier.unregisterLocationUpdates();
				locationAchivier.cleanup();
			}
		});
		return achiveLocationDialog;
	}

	
}
