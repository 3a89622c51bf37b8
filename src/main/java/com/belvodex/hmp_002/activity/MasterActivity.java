/*
 * Shows the main menu, built from a bundled JSON list that is filtered to the menu ids the
 * logged-in user holds, and opens the activity named by a tapped entry. onCreate also starts two
 * background lookups that write shared static state. One puts the map user name into
 * Common.mapUsername. The other puts the factory code into Common.SAPWERKS and then chains a
 * beltline fetch into WorkApp.UserBeltlines. Each resume sends per-menu message keys read from
 * preferences and writes the returned totals into the menu maps as Total, which MyAdapter shows as
 * badges and a tap clears. Back must be pressed twice within two seconds to leave.
 */
package com.belvodex.hmp_002.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.asynctask.GetUserSAPFactoryaynsTask;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.model.GsonHttpResponseHandler;
import com.belvodex.hmp_002.model.HLHttpClient;
import com.belvodex.hmp_002.model.JSONParse;
import com.belvodex.hmp_002.service.OutFields;
import com.belvodex.hmp_002.service.OutputEntity;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_002.tools.TTSharedPreferences;
import com.belvodex.hmp_002.util.Util;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.MyUserinfo;
import com.belvodex.hmp_002.vo.entity.UserBeltline;
import com.belvodex.hmp_base_to_003_004.entitry.KeyValuePair;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyList;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyListItem;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.service.CommonService;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.PrefrenceUtil;
import com.belvodex.hmp_tools.view.BadgeView;
import com.tt.android.util.TTStringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MasterActivity extends BaseActivityEx implements
		AdapterView.OnItemClickListener {
	/**
	 * Set in GetUserBeltlineList and read, together with userinfo, by
	 * GetUserBeltlineListAsyncTask.doInBackground.
	 */
	private VehicleTaskService service;
	private MyUserinfo userinfo;

	private MyAdapter myAdapter;
	/**
	 * The menu entries the user may open; this same list object backs myAdapter and is read by
	 * getMessageNotifyList and updateList, so it is changed in place.
	 */
	private List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
	private List<MessageNotifyListItem> messageNotifyListItems = new ArrayList<>();
	public static List<UserBeltline> userbeltlinelist = new ArrayList<>();
	TTSharedPreferences<Map<String, Object>> locallistpreferences;
	TTSharedPreferences<String> menuidpreferences;
	List<Map<String, Object>> mymenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//判断设备是是手机还是平板，设置成相应的方向
		if(getResources().getBoolean(R.bool.isTablet)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.master_activity);
		initView();
		getMapUserName();
		getWERK();
	}
	
	/**
	 * Only a non-null result with a non-empty WERKS value stores Common.SAPWERKS and starts the
	 * beltline fetch; otherwise the chain stops here.
	 */
	private void getWERK() {
		new GetUserSAPFactoryaynsTask(this){
			
			@Override
			protected void onPostExecute(BaseInputEntity<OutputEntity> result) {
				
				if (result != null && result.getResult() != null) {
					
					OutFields outFields = result.getResult().getOutField();
					
					if (!TTStringUtil.isNullorEmpty(outFields.getWERKS())) {
						
						Common.SAPWERKS = outFields.getWERKS();						
						GetUserBeltlineList();
					}
				
				}
			}
		}.execute();
	}
	protected void GetUserBeltlineList() {
		// service and userinfo are assigned before execute because the task's constructor stores
		// nothing and doInBackground reads these activity fields.
		service=new VehicleTaskService(this);
		userinfo=new MyUserinfo();
		userinfo.setFactoryCode(Common.SAPWERKS);
		userinfo.setUserName(LoginApplication
				.getInstance().getUserinfo().get_user()
				.getUserName());
		new GetUserBeltlineListAsyncTask(userinfo).execute();
	}

	private void getMapUserName() {
		new Thread(getMapUserNameRuanble).start();
	}

	@Override
	protected void onResume() {
		// Runs on every resume so badge totals follow the stored message keys; the map user name
		// is retried while it is still empty.
		getMessageNotifyList();
		if(TTStringUtil.isNullorEmpty(Common.mapUsername))
			getMapUserName();
		super.onResume();
		// When HMP_002_M005 is among the permitted entries and no beltlines are loaded yet, the
		// factory lookup is started again.
		for (int i = 0; i < menuList.size(); i++) {
			if ("HMP_002_M005".equals(menuList.get(i).get("MenuId")))
			{
				if(WorkApp.UserBeltlines==null||WorkApp.UserBeltlines.size()==0){
					getWERK();

				}
			}
		}
		
		
	}
	@Override
	protected void onRestart() {
		if (Common.mapUsername.equals(""))
			getMapUserName();
		super.onRestart();
	}
	/**
	 * initialize your UI
	 */
	private void initView() {
		locallistpreferences = new TTSharedPreferences<Map<String, Object>>(
				this, null,
				new TypeToken<ArrayList<Map<String, Object>>>() {
				}.getType(), "menulist");
		menuidpreferences = new TTSharedPreferences<String>(this,
				new TypeToken<String>() {
				}.getType(), "menulist");
		// Menu id stored under "menuid"; if it matches a permitted entry, that entry is opened at
		// the end of initView.
		String selectmenuid = menuidpreferences.getObject("menuid");
		mymenu = locallistpreferences.getListObject("menulist");
		findViewById(R.id.ib_title_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
		ListView listView = (ListView) findViewById(R.id.lv_master_list);
		String jsonString = Util.getFromRaw(this, R.raw.master_list);
		List<Map<String, Object>> menuListmy = JSONParse.decodeJson(jsonString,
				new TypeToken<List<Map<String, Object>>>() {
				}.getType());
		List<Menu> menuliststr = LoginApplication.getInstance().getUserinfo()
				.get_menulist();
		// Allowed ids are joined with stars, e.g. ids A and B give "*A*B*", so an id is allowed
		// when it occurs between two stars.
		String stringmenu = "*";
		for (int i = 0; i < menuliststr.size(); i++) {
			stringmenu = stringmenu + menuliststr.get(i).get_menuid() + "*";
		}
		// Emptied and refilled rather than replaced, keeping the list object that the adapter and
		// the notify methods use.
		menuList.clear();
		for (int i = 0; i < menuListmy.size(); i++) {
			// For example, an entry with MenuId B passes when the joined string is "*A*B*",
			// because "*B*" occurs in it; the stars stop B from matching inside a longer id such
			// as AB.
			if (stringmenu.indexOf("*" + menuListmy.get(i).get("MenuId") + "*") >= 0) {
				menuList.add(menuListmy.get(i));
				if ("HMP_002_M005".equals(menuListmy.get(i).get("MenuId")))
				{
					getWERK();
				}
			}
		}

		// The filtered list is copied and saved under "menulist".
		locallistpreferences.saveListObject(new ArrayList<Map<String, Object>>(
				menuList), "menulist");

		myAdapter = new MyAdapter(this, menuList);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(this);
		if (!TTStringUtil.isNullorEmpty(selectmenuid)) {
			for (int i = 0; i < menuList.size(); i++) {
				if (selectmenuid.equals(menuList.get(i).get("MenuId"))) {
					// A null view and id -1 simulate a tap, so onItemClick opens that entry's
					// activity straight away; return stops after the first match.
					listView.performItemClick(null, i, -1);
					return;
				}
			}
		}

	}

	/**
	 * 获取手机所有用户登录的消息通知
	 */
	private void getMessageNotifyList() {
		final SharedPreferences sp = PrefrenceUtil
				.getPrefrence(this, "app");

		final MessageNotifyList messageNotifyList = new MessageNotifyList();
		messageNotifyList.setList(new ArrayList<MessageNotifyListItem>());
		for (Map<String, Object> map : menuList) {
			// String.valueOf turns a missing MenuId into the text "null", which is not empty, so
			// only an empty id is skipped.
			String menuId = String.valueOf(map.get("MenuId"));
			if (TextUtils.isEmpty(menuId)) {
				continue;
			}
			MessageNotifyListItem notifyListItem = new MessageNotifyListItem();
			notifyListItem.setMenuId(menuId);
			notifyListItem.setList(new ArrayList<KeyValuePair>());
			// Reads keys menuId+0, menuId+1 and so on until the first empty value; for example,
			// values stored under M10 and M11 give pairs keyed "0" and "1", and the item is added
			// even when it has no pairs.
			for (int i = 0;; i++) {
				String val = PrefrenceUtil.getSpString(sp, menuId + i);
				if (TextUtils.isEmpty(val)) {
					messageNotifyList.getList().add(notifyListItem);
					break;
				}
				KeyValuePair kv = new KeyValuePair();
				kv.setKey(String.valueOf(i));
				kv.setValue(val);
				notifyListItem.getList().add(kv);
			}
		}
		Type type = new TypeToken<BaseInputEntity<MessageNotifyList>>() {
		}.getType();
		HLHttpClient.postJSON(AppHelper.getInstance().getApiUrl()
				+ Config.GET_MESSAGE_NOTIFY_LIST,
				JSONParse.toJson(messageNotifyList),
				new GsonHttpResponseHandler<BaseInputEntity<MessageNotifyList>>(
						-1, type) {

					@Override
					public void onSuccess(int requestFlag, String rawJsonData,
							BaseInputEntity<MessageNotifyList> response) {
						// Totals are applied only for tag "1" with a result; failures are ignored,
						// so the badges keep their previous totals.
						if (response != null && response.getResult() != null
								&& response.getTag() != null
								&& response.getTag().equals("1")) {
							updateList(response.getResult());
						}
					}

					@Override
					public void onFailure(int requestFlag,
							String rawJsonData,
							BaseInputEntity<MessageNotifyList> errorResponse) {

					}

				});
	}

	private void updateList(MessageNotifyList messageNotifyList) {
		if (messageNotifyList == null) {
			return;
		}
		List<MessageNotifyListItem> list = messageNotifyList.getList();
		// A null or empty reply returns early and keeps the earlier messageNotifyListItems that
		// onItemClick attaches to intents.
		if (list == null || list.isEmpty()) {
			return;
		}
		messageNotifyListItems = list;
		// 对当前菜单适当处理(给当前菜单列表加上Total)
		for (Map<String, Object> map : menuList) {
			for (MessageNotifyListItem item : list) {
				if (item.getMenuId().equals(map.get("MenuId"))) {
					// Every reply item whose menu id matches this entry writes its total under
					// Total, the key getView reads for the badge.
					map.put("Total", item.getTotal());
				}
			}
		}
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// The first press shows a toast and schedules a reset of keyCount after 2000 ms; a second
		// press before that reset reaches super.onBackPressed and leaves the screen.
		keyCount++;
		if (keyCount >= 2) {
			super.onBackPressed();
			return;
		}
		if (keyCount == 1) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					keyCount = 0;
				}
			}, 2000);
		}
	}

	private int keyCount;

	

	private class MyAdapter extends ArrayAdapter<Map<String, Object>> {

		public MyAdapter(Context context, List<Map<String, Object>> objects) {
			// Resource id 0 is passed because getView inflates list_item_master itself.
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(),
						R.layout.list_item_master, null);
				holder = new Holder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_list_icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_list_text);
				// The badge is created and attached once per inflated row and then reused through
				// the holder.
				holder.bv = new BadgeView(getContext());
				holder.bv.setTargetView(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			Map<String, Object> item = getItem(position);
			// An icon or iconBackgroundColor name without a matching resource is printed and
			// skipped, so a recycled row can keep the previous entry's icon or colour.
			try {
				holder.icon.setImageResource(getDrawableIDByName((String) item
						.get("icon")));

				Resources r = parent.getResources();

				int color = r.getColor(getColorIDByName((String) item
						.get("iconBackgroundColor")));
				holder.icon.setBackgroundColor(color);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			holder.title.setText((String) item.get("title"));

			// A missing Total hides the badge; any other value, including 0, is shown as text, so
			// 3 becomes "3".
			String total = item.get("Total") == null ? "" : String.valueOf(item.get("Total"));
			if (TextUtils.isEmpty(total)) {
				holder.bv.hide();
			} else {
				holder.bv.setText(total);
				holder.bv.show();
			}
			return convertView;
		}

		/**
		 * Resolves a drawable name to its id by reading the static field of that name on
		 * R.drawable; a name with no field throws NoSuchFieldException.
		 */
		private int getDrawableIDByName(String iconName)
				throws IllegalAccessException, IllegalArgumentException,
				NoSuchFieldException {
			Class<R.drawable> c = R.drawable.class; // 取得drawable類別物件本身
			Field f = c.getDeclaredField(iconName); // 根據圖示名稱反射成Field物件
			return f.getInt(null); // 取得該圖示的識別碼
		}

		/**
		 * Same reflective lookup against R.color.
		 */
		private int getColorIDByName(String iconName)
				throws IllegalAccessException, IllegalArgumentException,
				NoSuchFieldException {
			Class<R.color> c = R.color.class; // 取得color類別物件本身
			Field f = c.getDeclaredField(iconName); // 根據名稱反射成Field物件
			return f.getInt(null); // 取得該顏色的識別碼
		}

		private class Holder {
			ImageView icon;
			TextView title;
			BadgeView bv;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> item = myAdapter.getItem(position);
		// 創造target Activity並放置適當資料
		try {
			// The entry's "activity" value must be a fully qualified class name; if no such class
			// exists, the exception is printed and nothing is started.
			Class<?> intentClass = Class.forName((String) item.get("activity"));
			Bundle extras = new Bundle();
			@SuppressWarnings("unchecked")
			Map<String, Object> intentData = (Map<String, Object>) item
					.get("intentData");
			// Only String and Integer values are copied into the extras; values of any other type
			// are dropped.
			for (Map.Entry<String, Object> entry : intentData.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if (value instanceof String) {
					extras.putString(key, (String) value);
				} else if (value instanceof Integer) {
					extras.putInt(key, (Integer) value);
				}
			}
			Intent intent = new Intent(this, intentClass);
			intent.putExtras(extras);

			// The notify item with the same menu id, if there is one, is attached under the extra
			// "List".
			if (messageNotifyListItems != null) {
				for (MessageNotifyListItem messageNotifyListItem : messageNotifyListItems) {
					if (messageNotifyListItem.getMenuId().equals(
							item.get("MenuId"))) {
						intent.putExtra("List", messageNotifyListItem);
					}
				}
			}

			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Runs even when the class was not found, so the badge is cleared once the entry has been
		// tapped.
		if (item.get("Total") != null) {
			item.put("Total", null);
			myAdapter.notifyDataSetChanged();
		}
	}
	class GetUserBeltlineListAsyncTask extends
	AsyncTask<Void, Void, Object> {

public GetUserBeltlineListAsyncTask(MyUserinfo userinfo){

}

@Override
protected Object doInBackground(Void... params) {
	return service.GetUserBeltlineList(userinfo);
}
@SuppressWarnings("unchecked")
@Override
protected void onPostExecute(Object result) {
	super.onPostExecute(result);
	// A null result leaves WorkApp.UserBeltlines as it was, so the empty check in onResume can
	// start another lookup.
	if (result != null) {
		
		BaseInputEntity<List<UserBeltline >> baseInputEntity = (BaseInputEntity<List<UserBeltline>>) result;
		
		WorkApp.UserBeltlines = baseInputEntity
		.getResult();
		
	}
}

}
	Runnable getMapUserNameRuanble = new Runnable() {
		@Override
		public void run() {
			// Runs on the thread started by getMapUserName; it contacts the service only while
			// Common.mapUsername is empty, and stores the reply only for tag "1" with a non-null
			// result.
			if (Common.mapUsername.equals("")) {
				BaseInputEntity<String> vmsEntitry = new CommonService(
						MasterActivity.this).getMapUserName("MES");

				if (vmsEntitry != null && vmsEntitry.getTag() != null
						&& vmsEntitry.getTag().equals("1")) {
					if (vmsEntitry.getResult() != null) {
						Common.mapUsername = vmsEntitry.getResult();
					}
				}
			}
		}
	};
}
