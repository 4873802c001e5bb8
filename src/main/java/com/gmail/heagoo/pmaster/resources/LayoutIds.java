/*
 * Constants copying R.layout ids for the main screens, their list rows and dialogs; because each
 * is a compile-time copy of a generated id, renaming a layout file breaks this class at build
 * time.
 */
package com.gmail.heagoo.pmaster.resources;

import com.gmail.heagoo.pmaster.R;

/**
 * Layout resource ids of the main screens.
 */
public final class LayoutIds
{
    public static final int aboutPermission = R.layout.about_permission;
    public static final int appActionDialog = R.layout.app_action_dialog;
    public static final int appListActivity = R.layout.app_list_activity;
    public static final int appListItem = R.layout.app_list_item;
    public static final int fileList = R.layout.file_list;
    public static final int fileListItem = R.layout.file_list_item;
    public static final int image_viewer = R.layout.image_viewer;
    public static final int main = R.layout.main;
    public static final int permissionItem = R.layout.permission_item;
    public static final int permissionSelect = R.layout.permission_select;
}
