/*
 * Holds a debug flag, a page size and an empty folder-setup hook.
 */
package com.brirarix.gamecenter.tool;

import android.content.Context;

public class F {
	public static final boolean DEBUG = true;
	public static final int PAGE_SIZE = 20;
	
	public static void initFolder(Context ctx){
	}
}
