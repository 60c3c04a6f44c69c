/*
 * Declares a type built from an Android Context that stores no fields.
 */
package app.di2;

import android.content.Context;

public class ContextHolder {
	
	public ContextHolder(Context context) {
	}

}
