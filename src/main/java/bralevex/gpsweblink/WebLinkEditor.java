/*
 * Lets the user enter a web link's name and URL template and stores it through Config. The
 * launching intent's mode decides which button shows. Add mode, the default, hides Save, so Add
 * appends a new entry. Edit mode hides Add, loads the entry at the LinkNo index into the fields,
 * and Save overwrites that index. Both buttons then finish, and MainActivity reloads its list on
 * resume; an options menu item opens a dialog of built-in templates that fill the fields.
 */
package bralevex.gpsweblink;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import bralevex.gpsweblink.model.WebLink;

public class WebLinkEditor extends Activity{
	public static final String ARG_MODE = "Mode";
	public static final String ARG_LINK_NO = "LinkNo";
	public static final int ARG_MODE_EDIT = 1;
	public static final int ARG_MODE_ADD = 2;

	private EditText urlNameEditText;
	
	private EditText urlEditText;
	
	private SharedPreferences preferences;
	
	private Config config;

	/**
	 * Index of the entry being edited; it is set only in edit mode, where it defaults to 0 if the
	 * intent lacks LinkNo.
	 */
	int editedNo;
	
	private ArrayAdapter<WebLink> adapter;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weblink_editor);
        
        // Holds the built-in templates for the predefined-items dialog.
        adapter = new ArrayAdapter<WebLink>(this, R.layout.dialog_list_item);
        fillAdapter(adapter);
        
        preferences = getSharedPreferences(Config.PREFERENCE_NAME, Context.MODE_PRIVATE );
        config = new Config(preferences);
        
        
        urlNameEditText  = (EditText) findViewById(R.id.weblink_editor_urlname);
        urlEditText = (EditText) findViewById(R.id.weblink_editor_url);
        Button saveButton = (Button) findViewById(R.id.weblink_editor_save);
        Button addButton = (Button) findViewById(R.id.weblink_editor_add);
        Button cancelButton = (Button) findViewById(R.id.weblink_editor_cancel);
        
        cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WebLink enteredWebLink = new WebLink();
				enteredWebLink.setName(urlNameEditText.getText().toString());
				enteredWebLink.setUrl(urlEditText.getText().toString());
				
				
				// Appends at the current count, so the new link shows last in the list.
				config.addWebLink(enteredWebLink);
				finish();
			}
		});
        saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WebLink enteredWebLink = new WebLink();
				enteredWebLink.setName(urlNameEditText.getText().toString());
				enteredWebLink.setUrl(urlEditText.getText().toString());
				
				// Overwrites in place; the count is unchanged, so the list keeps its length and
				// order.
				config.updateWebLink(editedNo, enteredWebLink);
				finish();
			}
		});
        
        // A missing mode extra is treated as add.
        int mode = getIntent().getIntExtra(ARG_MODE, ARG_MODE_ADD);
        if (mode == ARG_MODE_ADD) {
        	saveButton.setVisibility(View.GONE);
        } else {
        	addButton.setVisibility(View.GONE);
        	editedNo = getIntent().getIntExtra(ARG_LINK_NO, 0);
        	
        	// An index with no stored entry loads as empty fields.
        	WebLink webLink = config.getWebLinkNo(editedNo);
            urlNameEditText.setText(webLink.getName());
            urlEditText.setText(webLink.getUrl());
        }
        
	}
    
    /**
     * Called once from onCreate; the three entries are fixed in code.
     */
    private void fillAdapter(ArrayAdapter<WebLink> adapter) {
    	WebLink webLink = new WebLink();
    	webLink.setName("ICM - Meteo - 48h");
    	// The templates use ${la} and ${lo}, which LocationLinker replaces with latitude and
    	// longitude when the link is opened.
    	webLink.setUrl("http://new.meteo.pl//um/php/mgram_search.php?NALL=${la}&EALL=${lo}&lang=pl");
    	adapter.add(webLink);
    	webLink = new WebLink();
    	webLink.setName("ICM - Meteo - 84h");
    	webLink.setUrl("http://new.meteo.pl/php/mgram_search.php?NALL=${la}&EALL=${lo}&lang=pl");
    	adapter.add(webLink);
    	webLink = new WebLink();
    	webLink.setName("Google Maps");
    	webLink.setUrl("http://maps.google.com/maps?q=${la}+${lo}");
    	adapter.add(webLink);
    	
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.weblink_menu, menu);
	    return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId())
	    {
	        case R.id.menu_add_predefined:
	        {
	        	OpenPredefinedItemsDialog();
	        }
	        	break;
	        default:
	            break;
	    }

		return false;
	}

	private void OpenPredefinedItemsDialog() {
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.predefined_dialog_title))
		.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking a template only fills the fields; nothing is stored until Add or Save is
				// pressed.
				WebLink webLink = adapter.getItem(which);
				urlNameEditText.setText(webLink.getName());
				urlEditText.setText(webLink.getUrl());
			}
		})
		.show();
	}
}
