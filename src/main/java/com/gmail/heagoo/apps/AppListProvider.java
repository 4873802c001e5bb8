/*
 * Supplies the app list that AppLoadThread requests on its worker thread.
 */
package com.gmail.heagoo.apps;

import java.util.List;

public interface AppListProvider {

	public List getApps();

}
