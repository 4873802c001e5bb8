/*
 * Contract that DelayedHandler drives: getApps is called on a worker thread and must not touch
 * views, and showResults is called on the handler's looper.
 */
package com.gmail.heagoo.pmaster.model;

import java.util.List;

/**
 * A screen that loads a list of apps off the main thread and then shows it.
 */
public interface AppListSource {

	List getApps();

	void showResults(List list);
}
