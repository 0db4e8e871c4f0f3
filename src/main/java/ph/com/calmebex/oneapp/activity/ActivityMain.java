/*
 * Hosts the main screen: a navigation drawer, a custom action bar whose title shows the user's
 * number, and FragmentMain as content. Drawer items open the applications and packages screens
 * with the user's MIN, and the title opens settings. Pasaload and unlicall run as chains of
 * NoticeDialogFragments whose results come back to onResult by dialog ID, while contact picks come
 * back to onActivityResult by request code. The pasaload object is shared state: the denomination
 * dialog creates it and later steps fill in its number, so the denomination step must come first.
 */
package ph.com.calmebex.oneapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.adapter.NavigationDrawerAdapter;
import ph.com.calmebex.oneapp.fragment.FragmentMain;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeCallback;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.model.Pasaload;
import ph.com.calmebex.oneapp.model.User;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;

public class ActivityMain extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NoticeCallback {

	private static final String TAG = ActivityMain.class.getSimpleName(); 
	
	private DrawerLayout drawerLayout;
	
	private ListView drawerList;
	private TextView titleView;
	private User user;
	
	private FragmentMain mainFragment;
	
	/**
	 * Pasaload in progress; created by dialog 1's result, then given a number by dialog 2 or by a
	 * contact pick with request code 1 before confirm dialog 9 shows it.
	 */
	private Pasaload pasaload;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.debug(TAG, "Navigation Drawer Activity created.");
		
		// Set main view.
		setContentView(R.layout.oneapp_activity_main_layout);
		
		// Obtain the layout element for the navigation drawer.
		drawerLayout = (DrawerLayout) findViewById(R.id.oneapp_activity_main_drawer_layout);
		drawerList = (ListView) findViewById(R.id.oneapp_activity_main_list_view_menu_drawer);

		drawerList.setAdapter(new NavigationDrawerAdapter(this));
		drawerList.setOnItemClickListener(this);
		
		// ensure drawer is closed
		drawerLayout.closeDrawer(drawerList);
		
		// Configure action bar with customized view.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		View actionBarView = getLayoutInflater().inflate(R.layout.oneapp_activity_main_actionbar_layout, null);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowTitleEnabled(false);
		
		// Set callback for drawer navigation.
		ImageButton buttonMenu = (ImageButton) actionBarView.findViewById(R.id.oneapp_activity_main_actionbar_layout_image_button_drawer);
		buttonMenu.setOnClickListener(this);
		
		// Assign Action Bar variables.
		titleView = (TextView) actionBarView.findViewById(R.id.oneapp_activity_main_actionbar_text_view_title);
		titleView.setOnClickListener(this);

		// Initialize and show main fragment.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Kept in a field because unlicall reads the home screen's wallet list from it and request
		// code 4 refreshes it.
		mainFragment = new FragmentMain();
		transaction.replace(R.id.oneapp_activity_main_frame_layout_content, mainFragment);
		transaction.commit();
		
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggling first closes the open drawer once an item is chosen.
		toggleDrawer();
		switch (position) {
		
		case 0:
			Intent aplicationsIntent = new Intent(this, ActivityApplications.class);
			// If setUser has not been called yet, the MIN comes from a User built with an empty
			// string.
			aplicationsIntent.putExtra("min", this.user == null?new User("").getMin():this.user.getMin());
			startActivity(aplicationsIntent);
			break;
		case 1:
			Intent packagesIntent = new Intent(this, ActivityPackages.class);
			packagesIntent.putExtra("min", this.user == null?new User("").getMin():this.user.getMin());
			// Request code 4 makes onActivityResult refresh the main fragment when the packages
			// screen returns OK.
			startActivityForResult(packagesIntent, 4);
			break;
		case 2:
			Toast.makeText(this, "TODO: FAQs", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "TODO: Transaction History", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.oneapp_activity_main_actionbar_layout_image_button_drawer:
				toggleDrawer();
				break;
				
			case R.id.oneapp_activity_main_actionbar_text_view_title:
				Intent settingsIntent = new Intent(this, ActivitySettings.class);
				// Request code 3 has no case in onActivityResult, so the settings result is only
				// logged.
				startActivityForResult(settingsIntent, 3);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
		 super.onActivityResult(reqCode, resultCode, intent); 
		 Logger.debug(TAG, "result: " + resultCode);
		 Logger.debug(TAG, "requestCode: " + reqCode);
		 // Only RESULT_OK is handled; a cancelled picker or screen leaves everything unchanged.
		 if (resultCode == Activity.RESULT_OK){ 
		    switch (reqCode) { 
		      // Pasaload or unlicall contact picked.
		      case 1:
		      case 2:
		      Cursor cursor = null;
		      try { 
		    	  Uri contactData = intent.getData(); 
			      cursor  = getContentResolver().query(contactData, null, null, null, null);
			      // The first row of the picked phone entry supplies the NUMBER column.
			      if (cursor.moveToFirst()) {
			        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			        
			        if (1 == reqCode) {
			        	// For pasaload the number is normalized, stored in the pending pasaload,
			        	// and shown by confirm dialog 9.
			        	pasaload.setNumber(AppHelper.normalizePhoneNumber(number));
			    		NoticeDialogFragment dialog = new NoticeDialogFragment(this, 9, this, pasaload);
			    		dialog.show(getSupportFragmentManager(), "pasaload_confirm");
			    	} else if (2 == reqCode) {
			    		// For unlicall the number follows the prefix picked from the home screen's
			    		// wallets: prefix P and number N dial PN. If the home screen data is
			    		// missing, the exception is caught below and only printed.
			    		String networkPrefix = AppHelper.getHighestWalletPrefix(mainFragment.getHomeScreen().getBalanceStatus().getWalletList());
			    		String recepient = networkPrefix.concat(number);
			    		dialNumber(recepient);
			    	}
			      }
		    	  
		      }catch (IllegalArgumentException ex) { 
		        ex.printStackTrace(); 
		      } catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the cursor on both success and failure.
					if (cursor != null) {
						cursor.close();
					}
				}
		      break; 
		      // Returned from the packages screen.
		      case 4:
		    	  if (mainFragment != null) {
		    		  mainFragment.refreshData();
		    	  }
		    	  break;
		    	
		      default: 
		    }
		 }
	}
	
	/**
	 * Closes the navigation drawer if open and opens it if closed.
	 */
	private void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		} else {
			drawerLayout.openDrawer(drawerList);
		}
	}
	
	/**
	 * Sets the number in OneApp format as the Action bar title.
	 * @param number The number to be set as the Action Bar title.
	 */
	public final void setActionBarTitle(String number) {
		// Skipped while no action bar title view exists.
		if (null != this.titleView) {
			this.titleView.setText(AppHelper.formatPhoneNumber(this, number));
		}
	}
	
	public final void setUser(User u) {
		this.user = u;
	}
	
	private void dialNumber(String recepient) {
			Logger.debug(TAG, "Make unlicall.");
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call directly instead of opening the dialer with the number.
            callIntent.setData(Uri.parse("tel:"+recepient));
           
            startActivity(callIntent);
	}
	
	public final void showUnlicallDialog() {
		Logger.debug(TAG, "Unlicall Button.");
		
		// show dialog
		NoticeDialogFragment dialog = new NoticeDialogFragment(this, 5, this);
		dialog.show(getSupportFragmentManager(), "choose_contact_input");
	}
	
	
	private void handleContactChoice(int dialogId, Object object) {
		// The chooser result is an index: 0 asks for manual entry and 1 opens the contact picker.
		// For example, dialog 5 with result 0 shows input dialog 3, whose number onResult dials;
		// dialog 4 with result 1 starts the picker with request code 1, so onActivityResult fills
		// the pasaload.
		switch ((int) object) {
		case 0:
			// Manual number input dialog.
			int dialogCode = 2;
			switch (dialogId) {
			case 4:
				Logger.debug(TAG, "Pasaload choose contact requester.");
				break;
			case 5:
				Logger.debug(TAG, "Unlicall choose contact requester.");
				dialogCode = 3;
				break;
			default:
				dialogCode = 0;
				break;
			}
			
			NoticeDialogFragment dialog = new NoticeDialogFragment(this, dialogCode, this);
			dialog.show(getSupportFragmentManager(), "choose_contact_input");
			
			break;
		case 1:
			// Contact picker.
			int requestCode = 2;
			switch (dialogId) {
			case 4:
				requestCode = 1;
				break;
			case 5:
				break;
			default:
				requestCode = 0;
				break;
			}
			Intent contactPickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			startActivityForResult(contactPickIntent, requestCode);
			break;
		}
	}

	@Override
	public final void onResult(int dialogId, Object object) {
		switch (dialogId) {
			case 1: {
				Logger.debug(TAG, "Pasaload denomination.");
				// Each denomination starts a new pasaload.
				pasaload = new Pasaload();
				NoticeDialogFragment dialog = new NoticeDialogFragment(this, 4, this);
				dialog.show(getSupportFragmentManager(), "choose_contact_input");
				// The denomination is set after chooser 4 is shown, but the chooser's result only
				// arrives on a later click, so the pasaload holds it by then.
				pasaload.setDenomination(object.toString());
				break;
			}
			case 2: {
				Logger.debug(TAG, "Pasaload input number.");
				// Relies on dialog 1 having created pasaload; a typed number is stored as entered,
				// while contact picks are normalized.
				pasaload.setNumber((String) object);
				NoticeDialogFragment dialog = new NoticeDialogFragment(this, 9, this, pasaload);
				dialog.show(getSupportFragmentManager(), "pasaload_confirm");
				break;
				
			}
			case 3: {
				Logger.debug(TAG, "Unlicall input number.");
				// Same prefix step as the unlicall contact pick in onActivityResult.
				String networkPrefix = AppHelper.getHighestWalletPrefix(mainFragment.getHomeScreen().getBalanceStatus().getWalletList());
	    		String recepient = networkPrefix.concat((String) object);
	    		dialNumber(recepient);
				break;
			}
			case 4:
				Logger.debug(TAG, "Pasaload Input Contact.");
				handleContactChoice(dialogId, object);
				break;
				
			case 5:
				Logger.debug(TAG, "Unlicall choose contact.");
				handleContactChoice(dialogId, object);
				break;
			
			default:
				break;
		}
	}

	@Override
	public final void onCancel() {
		// Cancelling any dialog only logs; a partly built pasaload stays until the next
		// denomination replaces it.
		Logger.debug(TAG, "Dialog negative click.");
		
		
	}
}
