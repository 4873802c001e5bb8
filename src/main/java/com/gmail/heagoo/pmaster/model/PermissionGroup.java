/*
 * A label and its permissions; the list starts empty, so items can be added without a null check.
 */
package com.gmail.heagoo.pmaster.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions sharing one permission group label.
 */
public class PermissionGroup {

	public String label;
	public List permissions = new ArrayList();
}
