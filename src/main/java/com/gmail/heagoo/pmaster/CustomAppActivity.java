/*
 * Lets the user pick permissions from a fixed list and then shows the installed apps that use the
 * picked permissions. onCreate turns each listed permission name into a PermissionItem through the
 * PackageManager. It then wires the permission list, the result list, and the scan, cancel, help
 * and apps buttons to listener objects that take this activity. As an AppListSource, getApps runs
 * the query for selectedPermissions, and showResults stores the list it is handed and shows it.
 * uiHandler is the activity's DelayedHandler, and its messages 1 and 2 are cleared when the
 * activity stops.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gmail.heagoo.pmaster.adapter.AppListAdapter;
import com.gmail.heagoo.pmaster.model.AppListSource;
import com.gmail.heagoo.pmaster.model.PermissionItem;
import com.gmail.heagoo.pmaster.util.DelayedHandler;
import com.gmail.heagoo.pmaster.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomAppActivity extends Activity implements AppListSource {

	TextView statusText;
	PackageManager packageManager;
	/**
	 * Filled once in onCreate; a name this device does not define is skipped, so the list can hold
	 * fewer than the nine names given.
	 */
	List<PermissionItem> permissionInfos;
	PermissionListAdapter permissionAdapter;
	
	AppListAdapter appAdapter;

    DelayedHandler uiHandler = new DelayedHandler(this);
    
	/**
	 * Raw list passed straight to PermissionUtils.getAppsByPermissions; null or empty means
	 * nothing has been picked yet.
	 */
	List selectedPermissions;
	/**
	 * Last list handed to showResults, written while holding this activity's monitor.
	 */
	List results;

	private void setStatus(int resId) {
		statusText.setText(resId);
	}

	@Override
	public final List getApps() {
		// With nothing picked, no query runs and null is returned; showResults then treats null
		// like an empty result and shows the nothing-found toast.
		if (selectedPermissions != null && !selectedPermissions.isEmpty()) {
			return PermissionUtils.getAppsByPermissions(packageManager, selectedPermissions);
		}
		return null;
	}

	@Override
	public final void showResults(List result) {
		// The list is stored and the adapter updated while holding this activity's monitor.
		synchronized (this) {
			results = result;
			if (result == null || result.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.search_nothing_found), Toast.LENGTH_LONG).show();
			}
			
			// The spinner is hidden and the result panel shown even for an empty result, so the
			// screen always leaves the loading state.
			findViewById(R.id.loading_progress).setVisibility(View.INVISIBLE);
			findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
			setStatus(R.string.status_search_done);
			
			appAdapter.setData(result);
			
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // requestWindowFeature must run before setContentView adds content, otherwise the
        // framework throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		packageManager = getPackageManager();

		permissionInfos = new ArrayList<PermissionItem>();
		List<String> names = Arrays.asList(
				android.Manifest.permission.INTERNET, android.Manifest.permission.CALL_PHONE,
				android.Manifest.permission.PROCESS_OUTGOING_CALLS, android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS,
				android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.RECEIVE_BOOT_COMPLETED, 
				android.Manifest.permission.ACCESS_FINE_LOCATION, "android.permission.READ_LOGS");
		for (String permission : names) {
			try {
				// Throws NameNotFoundException for a permission this device does not define; that
				// name is only logged and left out of the list.
				PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission,
						PackageManager.GET_PERMISSIONS);
				PermissionItem item = new PermissionItem();
				item.name = permissionInfo.name;
				item.label = permissionInfo.loadLabel(packageManager).toString();
				item.description = permissionInfo.loadDescription(packageManager).toString();
				// Any protection level other than normal, such as dangerous or signature, marks
				// the item as dangerous.
				item.dangerous = permissionInfo.protectionLevel != PermissionInfo.PROTECTION_NORMAL;
				permissionInfos.add(item);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		setContentView(R.layout.activity_custom_search);

		statusText = (TextView) findViewById(R.id.status);
		permissionAdapter = new PermissionListAdapter(this,
				getLayoutInflater());
		ListView listView = (ListView) findViewById(R.id.permission_list);
		listView.setAdapter(permissionAdapter);

		// 搜索结果列表
		appAdapter = new AppListAdapter(this, new ResultCallback(this));
		ListView resultList = (ListView) findViewById(R.id.app_list);
		resultList.setAdapter(appAdapter);

		// Both panels start hidden; showResults reveals the result panel after a scan.
		findViewById(R.id.result_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.loading_progress).setVisibility(View.INVISIBLE);
		setStatus(R.string.status_add_permission);
		
		// 点击权限列表项目
		listView.setOnItemClickListener(new PermissionPickListener(this));

		// 扫描
		Button searchBtn = (Button) findViewById(R.id.btn_scan);
		searchBtn.setOnClickListener(new ScanClickListener(this));

		// 取消搜索
		Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new CancelClickListener(this));
		
		// 点击搜索结果
		resultList.setOnItemClickListener(new AppSelectListener(this));  
		
		// Both buttons share one listener
		ActionClickListener clickListener = new ActionClickListener(this);
		((Button) findViewById(R.id.help_btn)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.apps_btn)).setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onStop() {
		super.onStop();

		// Dropping pending messages 1 and 2 keeps the handler from acting on this activity after
		// it has stopped.
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
	}

}
