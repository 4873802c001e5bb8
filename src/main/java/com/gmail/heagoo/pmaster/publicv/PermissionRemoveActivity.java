/*
 * Reuses the base permission removal screen unchanged under this package.
 */
package com.gmail.heagoo.pmaster.publicv;

public class PermissionRemoveActivity  extends com.gmail.heagoo.pmaster.PermissionRemoveActivity {
}
