/*
 * Binds AbstractSpinerAdapter to plain String items and adds no behavior of its own.
 */
package com.belvodex.hmp_002.spinneradapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>{
	
	public NormalSpinerAdapter(Context context) {
		super(context);
	 
	}

}
