/*
 * Binds AbstractSpinerAdapter to CustemObject items and adds no behavior of its own.
 */
package com.belvodex.hmp_002.spinneradapter;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject>{

	public CustemSpinerAdapter(Context context) {
		super(context);
	}

 

}
