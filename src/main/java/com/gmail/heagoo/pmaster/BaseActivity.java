package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gmail.heagoo.ads.AdBanner;
import com.gmail.heagoo.apps.BackClickListener;
import com.gmail.heagoo.pmaster.adapter.AppListAdapter;
import com.gmail.heagoo.pmaster.model.AppItem;
import com.gmail.heagoo.pmaster.model.AppListSource;
import com.gmail.heagoo.pmaster.util.DelayedHandler;
import com.gmail.tank.utils.AdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App list screen. Subclasses supply the title and getApps(); loading starts from handler message
 * 1 on resume, and the results arrive in showResults.
 */
public abstract class BaseActivity extends Activity implements 
	OnItemClickListener, AppListSource {
	
	int titleResId;

    // Looper handler
    private DelayedHandler handler;
	
	private AppListAdapter adapter;
	List allItems = null;
	List items;
	
	// For searching
	String searchText = null;

	// Ad
	private boolean showAd = true;	
	
	BaseActivity(int resId) {
		this.titleResId = resId;

		// The handler will be created in the main thread
		handler = new DelayedHandler(this);		
	}

	// Shows the given items without applying the search filter
	static void showItems(BaseActivity activity, List list) {
		activity.setItems(list, false);
	}
	
    /**
     * When filtering applies and a search text is set, the list passed in is replaced by a filter
     * over allItems.
     */
    final void setItems(List items, boolean applyFilter) {
    	// Filter items by search string
		if (applyFilter && this.searchText != null) {
			items = filterItems(this.searchText);
		}
    	
		synchronized(this) {
			this.items = items;
			// An empty or null list still switches from the loading layout to the content layout,
			// after a toast.
			if (this.items == null || this.items.isEmpty()) {
				Toast.makeText(this,
						getResources().getString(StringRes.noAppFound),
						Toast.LENGTH_SHORT).show();
			}
			
			findViewById(IdRes.loadingLayout).setVisibility(View.INVISIBLE);
			findViewById(IdRes.contentLayout).setVisibility(View.VISIBLE);
			
			adapter.setData(items);			
		}
	}
	
	/**
	 * Filter item by search string.
	 * 
	 * @param searchString [in] The search string
	 * @return The filtered items
	 */
	protected final List filterItems(String searchString) {
		List filteredItems = new ArrayList();

		// Searches filter the last loaded list, kept in allItems, not the previous result.
		if (this.allItems == null) {
			this.allItems = this.items;
		}

		if (this.allItems != null) {
			Iterator itr = this.allItems.iterator();
			while (itr.hasNext()) {
				AppItem item = (AppItem) itr.next();
				// Case-sensitive substring match. An empty search string matches every item.
				if (item.label.contains(searchString)) {
					filteredItems.add(item);
				}
			}
		}

		return filteredItems;
	}	
	
	// Implements the 'AppListSource' interface
	@Override
	public final void showResults(List list) {
		// A new load is the list that later searches filter.
		this.allItems = list;
		this.setItems(list, true);
		
        // The search functionality is availiable now
        this.findViewById(IdRes.searchInput).setEnabled(true);
        this.findViewById(IdRes.searchButton).setEnabled(true);		
	}    
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No titlebar, fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutRes.appList);

        //
        // Show prgress bar during loading permission app list
        //
        findViewById(IdRes.loadingLayout).setVisibility(View.VISIBLE);
        findViewById(IdRes.contentLayout).setVisibility(View.INVISIBLE);
		
        // Set ListAdapter to ListView
        adapter = new AppListAdapter(this, new ResultCallback(this));
        ListView lv = (ListView) findViewById(IdRes.appList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
		
        // Initialize title text
        TextView titleView = (TextView) findViewById(IdRes.titleText);
        titleView.setText(titleResId);

        //
        //  Set listener for 'Search' button
        //
        Button searchButton = (Button) findViewById(IdRes.searchButton);
        EditText editText = (EditText)findViewById(IdRes.searchInput);
        searchButton.setFocusable(true);
        searchButton.setOnClickListener(new FilterClickListener(this, editText));        
        
		//
		// Set listener for the header button
		//
		Button headerButton = (Button) findViewById(IdRes.headerButton);
        headerButton.setOnClickListener(new BackClickListener(this));

        //
        // Load ad
        //
        LinearLayout layout = (LinearLayout)findViewById(IdRes.adLayout);
        if (AdHelper.isAdFree(this)) {
        	this.showAd = false;
        	layout.setVisibility(View.GONE);
        } else {
        	AdBanner.adUnitId = "YOUR_AD_UNIT_ID";
        	AdBanner.show(layout, this);
        }
    }	
	
    /**
     * Open detailed activity
     */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		synchronized (this) {
			// position indexes items, the same list given to the adapter.
			AppItem item = (AppItem) items.get(position);
			Intent intent = new Intent(this, ApkPermListActivity.class);
			intent.setData(Uri.fromFile(new File(item.sourceDir)));

			startActivity(intent);
		}
	}	
	
	@Override
    protected void onResume() {
        super.onResume();		
        
        // Start post delayed
        handler.sendEmptyMessage(1);

        // When ad is hidden, free Ad objects.
        if (this.showAd) {
        	if (AdHelper.isAdFree(this)) {
        		this.showAd = false;
        		this.findViewById(IdRes.adLayout).setVisibility(View.GONE);
        	}
        }
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cancel load task
		handler.removeMessages(1);
		handler.removeMessages(2);
	}	
	
}
