/*
 * Shows the installed apps that match a keyword and opens ApkPermListActivity for the app that is
 * tapped. The keyword comes from the launching intent's extras, and onResume posts message 1 to
 * uiHandler. As an AppListSource, getApps runs PermissionUtils.searchApps with the keyword, and
 * showResults stores the list, hides the spinner and feeds the adapter. The search button gets a
 * SearchClickListener tied to the keyword field.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.gmail.heagoo.pmaster.adapter.AppListAdapter;
import com.gmail.heagoo.pmaster.model.AppItem;
import com.gmail.heagoo.pmaster.model.AppListSource;
import com.gmail.heagoo.pmaster.util.DelayedHandler;
import com.gmail.heagoo.pmaster.util.PermissionUtils;

import java.io.File;
import java.util.List;

public class SearchResultActivity extends Activity implements AdapterView.OnItemClickListener, AppListSource {

	/**
	 * Written in showResults and read in onItemClick, both while holding this activity's monitor.
	 */
	List results;
	
	private AppListAdapter adapter;

	/**
	 * Read by getApps on every search.
	 */
	String keyword; // 搜索关键字
	
    DelayedHandler uiHandler = new DelayedHandler(this);
    
	@Override
	public final List getApps() {
		return PermissionUtils.searchApps(getPackageManager(), keyword);
	}

	@Override
	public final void showResults(List result) {

		// Holds the activity's monitor so onItemClick never reads results while they are being
		// replaced.
		synchronized (this) {
			results = result;
			if (result == null || result.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.search_nothing_found), Toast.LENGTH_LONG).show();
			}

			findViewById(R.id.loading_progress).setVisibility(View.INVISIBLE);
			findViewById(R.id.result_layout).setVisibility(View.VISIBLE);

			adapter.setData(result);
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// Without any extras, getExtras returns null and this call throws.
		keyword = bundle.getString("keyword");
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_result);

		Button searchBtn = (Button) findViewById(R.id.btn_search);
		EditText keywordEdit = (EditText) findViewById(R.id.keyword_edit);
		keywordEdit.setText(keyword);
		
        // 为搜索按钮加一个搜索图标
        Drawable image = getResources().getDrawable(android.R.drawable.ic_menu_search ) ;  
        // setCompoundDrawables draws nothing until bounds are set; here the drawable's minimum
        // size is used.
        image.setBounds( 0,  0, image.getMinimumWidth(), image.getMinimumHeight());
        searchBtn.setFocusable(true);
        searchBtn.setCompoundDrawables( image,  null,  null,  null);  
        searchBtn.setOnClickListener(new SearchClickListener(this, keywordEdit));
		
		// The spinner stays visible and the results stay hidden until showResults runs.
		findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.result_layout).setVisibility(View.INVISIBLE);
		
		// 加载ListView控件定义
		adapter = new AppListAdapter(this, new ResultCallback(this));
		ListView resultList = (ListView) findViewById(R.id.app_list);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		synchronized(this) {
			// position indexes results, which showResults set from the same list it passed to the
			// adapter, so row and item match.
			AppItem item = (AppItem) results.get(position);
			Intent intent = new Intent(this, ApkPermListActivity.class);
			intent.setData(Uri.fromFile(new File(item.sourceDir)));
			startActivity(intent);
		}		
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Message 1 is posted on every resume, not only the first.
        uiHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onStop() {
		super.onStop();

        // Pending messages 1 and 2 are dropped once the activity stops.
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
	}

}
