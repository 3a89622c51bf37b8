/*
 * Stores objects and lists as Gson JSON strings in a private SharedPreferences file, one entry per
 * key, and uses "002SharedPreferences" when no file name is given. The list methods read with the
 * ArrayList type given only to the four-argument constructor, and getObject reads with the element
 * type. The bounded save reads the stored list, drops the oldest entry once the list is full,
 * passes it through the checklist hook and writes the whole list back. Every write commits through
 * the single editor created at construction.
 */
package com.belvodex.hmp_002.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.hmp_tools.util.GsonHelper;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 自定义SharedPreferences
 * @param <T>
 */
public class TTSharedPreferences<T>{

	private Context context;
	private SharedPreferences MySearchRecode;
	private SharedPreferences.Editor MySearchRecodeEditor;
	private Type type;
	/**
	 * Only getListObject reads this, and it is null when the three-argument constructor was used.
	 */
	private Type ArrayListtype;

	public TTSharedPreferences(Context context, Type type,String Sfilename) {
		this.context = context;
		this.type = type;
		initSharePreference(TTStringUtil.isNullorEmpty(Sfilename)?"002SharedPreferences":Sfilename);
	}

	public TTSharedPreferences(Context context, Type type, Type ArrayListtype,String Sfilename) {
		this.context = context;
		this.type = type;
		this.ArrayListtype = ArrayListtype;
		initSharePreference(TTStringUtil.isNullorEmpty(Sfilename)?"002SharedPreferences":Sfilename);
	}

	private void initSharePreference(String name) {
		this.MySearchRecode = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.MySearchRecodeEditor = MySearchRecode.edit();
	}

	public void saveListObject(ArrayList<T> ob, String filename) {
		String localhost = GsonHelper.toJson(ob);
		MySearchRecodeEditor.putString(filename, localhost);
		// commit writes synchronously before returning.
		MySearchRecodeEditor.commit();
	}
	
	/**
	 * Keeps the list to datalength entries: with datalength 3 and stored [a,b,c], a is removed
	 * before checklist runs. A datalength of 0 or less never removes anything, and at most one
	 * entry is removed per call.
	 */
	public void saveListObject(T ob, String filename, int datalength) {

		ArrayList<T> list = getListObject(filename);
		if (list.size() >= datalength) {
			if (datalength > 0) {
				list.remove(0);
			}
		}
		// Subclasses override this hook to change the list before it is saved, and the base hook
		// leaves the list as it was read.
		checklist(list, ob);
		saveListObject(list, filename);

	}

	/**
	 * A null object stores an empty string instead of JSON.
	 */
	public void saveObject(T ob, String filename) {
		String localhost = "";
		if (ob != null) {
			localhost = GsonHelper.toJson(ob);
		}
		MySearchRecodeEditor.putString(filename, localhost);
		MySearchRecodeEditor.commit();
	}

	public T getObject(String filename) {
		String Localpklist = MySearchRecode.getString(filename, "");
		TTLogUtil.i("MySharedPreferences  getArrayList = " + Localpklist);
		// A trial parse: if the stored text fails to parse to type, the entry is reset to "" and
		// the empty string is parsed instead.
		try {
			GsonHelper.getResult(Localpklist, type);
		} catch (Exception e) {
			saveObject(null, filename);
			Localpklist = "";
		}
		return GsonHelper.getResult(Localpklist, type);
	}

	protected void checklist(ArrayList<T> list, T ob) {
		
	}

	public ArrayList<T> getListObject(String filename) {
		ArrayList<T> entities = new ArrayList<T>();
		String Localpklist = MySearchRecode.getString(filename, "");
		TTLogUtil.i("MySharedPreferences  getArrayList = " + Localpklist);
		// Falls back to the new empty list when parsing yields null, and the stored text is parsed
		// a second time when it does not.
		entities = (ArrayList<T>)(GsonHelper.getResult(Localpklist, ArrayListtype)==null? entities : GsonHelper.getResult(Localpklist, ArrayListtype));
		return entities;
	}
}
