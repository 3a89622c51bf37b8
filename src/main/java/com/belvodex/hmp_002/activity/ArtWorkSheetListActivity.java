/*
 * Runs two SAP lookups and shows their results in two lists, with a separate history screen
 * reached from a third button. A ZEINR search returns rows of MATNR and MAKTX values. A MATNR
 * search returns document rows, and each row's button starts its own GetDrawingCloseDrawing
 * helper. Each search button hides both lists and calls resetlistview, then SearchZeinr or
 * SearchMatnr. Those pick the visible panel and start MyAsyncTask, whose onPostExecute refills
 * matnrlist or zeinrlist in place (both adapters hold those same lists) and records the typed text
 * in a per-user history. The history is kept in SharedPreferences as "★★★"-joined strings and
 * feeds the two autocomplete boxes.
 */
package com.belvodex.hmp_002.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.SAPService;
import com.belvodex.hmp_002.util.GetDrawingCloseDrawing;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.ArtWorkSheetinfoEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description   艺工卡界面
 */
public class ArtWorkSheetListActivity extends BaseActivityEx implements View.OnClickListener{
	
	/**
	 * Both keys are built when the screen is created, from the employee ID of the signed-in user.
	 */
	private String MatnrUser ="MATNRUSER"+WorkApp.artWorkUserInfo.getEmployeeID();                                                                                            // 用户缓存物料号
	/**
	 * Both key fields are set when the activity object is constructed, before onCreate, so
	 * WorkApp.artWorkUserInfo must already be non-null by then; otherwise construction fails.
	 */
	private String  ZeinrUser = "ZEINRUSER"+WorkApp.artWorkUserInfo.getEmployeeID(); 
	private AutoCompleteTextView tv_zeinr;
	private AutoCompleteTextView tv_matnr;
	private Button btn_matnr;
	private Button btn_zeinr;
	private ListView listView_matnr;
	private ListView listView_zeinr;
	private ArrayAdapter<String> adapterzeinr;            // 适配器流水号搜索框内记住缓存
	private ArrayAdapter<String> adaptermatnr;          // 适配器物料号搜索框内记住缓存
	private SAPService sapcallService;                  // SAP 接口调用
	private SharedPreferences sharedPreferences;       // 缓存工具类
	private SharedPreferences.Editor sharedPreferenceseditor;            //缓存工具编辑类
	private WaitLayer waitLayer;                            // 锁屏等待框
	private LinearLayout linmatnr;
	private LinearLayout  linzeinr;
	private String[] Stringsmatnr;
	private String[] Stringszeinr;
	private MyMatnrAdapter  myMatnrAdapter;
	private List<ArtWorkSheetinfoEntity>  matnrlist;
	private  MyZeinrAdapter myZeinrAdapter;
	private List<Map<String, String>>  zeinrlist;
	SharedPreferences spmatnrzeinr;
	/**
	 * The order matters: sharedPreferences must be assigned before initDATA reads the history, and
	 * initGUI must look up the views before initDATA attaches adapters to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_art_work_sheet_list);
		sapcallService = new SAPService(ArtWorkSheetListActivity.this);
		sharedPreferences = this.getSharedPreferences("appArtWork",Context.MODE_PRIVATE);// 用于取出数据
		sharedPreferenceseditor = sharedPreferences.edit();      // 用于存放数据
		initGUI();
		initDATA();
	}
	/**
	 * @description   初始化界面控件
	 */
	private void initGUI() {
		waitLayer = new WaitLayer(ArtWorkSheetListActivity.this);
		tv_zeinr = (AutoCompleteTextView)findViewById(R.id.tv_zeinr);
		tv_matnr = (AutoCompleteTextView)findViewById(R.id.tv_matnr);
		btn_matnr = (Button)findViewById(R.id.btn_matnr);
		btn_zeinr = (Button)findViewById(R.id.btn_zeinr);
		listView_matnr = (ListView)findViewById(R.id.listView1);
		listView_zeinr = (ListView)findViewById(R.id.listView2);
		btn_matnr.setOnClickListener(this);
		btn_zeinr.setOnClickListener(this);
		findViewById(R.id.btn_history).setOnClickListener(this);
		linmatnr = (LinearLayout)findViewById(R.id.lin_matnr);
		linzeinr = (LinearLayout)findViewById(R.id.lin_zeinr);
		// Both result panels start hidden; only a search makes one of them visible.
		linmatnr.setVisibility(android.view.View.GONE);
		linzeinr.setVisibility(android.view.View.GONE);
	}
	/**
	 * @description   初始化数据
	 */
	private void initDATA(){
		intisharedPreferencesmemory();
		// The adapters keep references to these exact list objects, so later code must clear and
		// refill them in place; assigning new lists here or elsewhere would leave the ListViews
		// showing stale data.
		matnrlist = new ArrayList<ArtWorkSheetinfoEntity>();
		myMatnrAdapter = new MyMatnrAdapter(matnrlist);
		listView_matnr.setAdapter(myMatnrAdapter);
		listView_matnr.setDividerHeight(0);
		zeinrlist =new ArrayList<Map<String,String>>();
		myZeinrAdapter = new MyZeinrAdapter(zeinrlist);
		listView_zeinr.setAdapter(myZeinrAdapter);
		listView_zeinr.setDividerHeight(0);
	}
	
	/**
	 * @description  初始化流水号和物料号缓存记住组
	 * 
	 */
	private void intisharedPreferencesmemory(){
		// "0" is the default that means no history has been saved yet for this user; in that case
		// no adapter is set, and any adapter already on the box stays.
		String cartchzeinr = sharedPreferences.getString(ZeinrUser,"0");                                      // 获取流水号字符串数组
		if(!cartchzeinr.equals("0")){
			// The saved value is a list of entries joined by "★★★"; for example "B2★★★A1" becomes
			// the suggestions {"B2", "A1"}.
			String[] va_StringsZe = cartchzeinr.split("★★★");
			adapterzeinr = new ArrayAdapter<String>(ArtWorkSheetListActivity.this, R.layout.textitem1, va_StringsZe);
			tv_zeinr.setAdapter(adapterzeinr);                                                                                        //设置AutoCompleteTextView的adapter
			// A threshold of 1 lets suggestions appear after the first typed character. This
			// method is called again after every history save so that the boxes get a fresh
			// adapter with the new entries.
			tv_zeinr.setThreshold(1);                                                                                                     //设置至少输入一个字符时提示
		}
		Log.i("memory",cartchzeinr);
		String cartchmatnr = sharedPreferences.getString(MatnrUser,"0");                                       //获取物料号字符串数组
		Log.i("memory",cartchmatnr);
		if(!cartchmatnr.equals("0")){
			String[] va_StringsMa = cartchmatnr.split("★★★");
			adaptermatnr = new ArrayAdapter<String>(ArtWorkSheetListActivity.this, R.layout.textitem1, va_StringsMa);
			tv_matnr.setAdapter(adaptermatnr);
			tv_matnr.setThreshold(1);
		}
		Log.i("memory_two",cartchmatnr);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		 case R.id.btn_zeinr:
			 resetlistview();
			 // The input is uppercased before it is searched, but the history later stores the
			 // text exactly as it stands in the box.
			 SearchZeinr(tv_zeinr.getText().toString().toUpperCase());                                                     //流水号查询物料地号
			break;
		 case R.id.btn_matnr:
			 resetlistview();
			 SearchMatnr(tv_matnr.getText().toString().toUpperCase());                                                    // 物料号下载图纸信息
			 break;
		 case R.id.btn_history:
			 startActivity(new Intent(this, ArtWorkSheetHistoryActivity.class));                                                // 浏览记录
			 break;
		 default:
			 break;
		}
	}
	
	/**
	 * @description  重置流水号缓存组
	 * 
	 */
	private void ResetZeinrcache(){
		// Only inputs of two or more characters are recorded, and an entry already in the list is
		// not added again. The new text goes first, followed by at most 5 earlier entries, so the
		// list holds at most 6 and older ones drop off the end.
		if (tv_zeinr.getText().toString().length() >= 2) {
			String cachezeinr = sharedPreferences.getString(ZeinrUser, "0");
			// Whole entries are compared, so "AB" is still saved when "ABC" is already in the history.
			if (("★★★" + cachezeinr + "★★★").indexOf("★★★" + tv_zeinr.getText().toString() + "★★★") < 0) {
				String[] stringszeinr = cachezeinr.split("★★★");
				String savestring = tv_zeinr.getText().toString();
				if (stringszeinr.length > 0) {
					for (int i = 0; i < 5 && i < stringszeinr.length; i++) {
						savestring = savestring + "★★★" + stringszeinr[i];
					}
				}
				// With no history yet, "0".split gives ["0"], so typing "AB" produces "AB★★★0";
				// this strips the trailing "★★★0" and saves just "AB", so the "0" default never
				// becomes a stored entry.
				savestring = savestring.replaceAll("★★★0$", "");
				sharedPreferenceseditor.putString(ZeinrUser, savestring);
				sharedPreferenceseditor.commit();
				// Rebuilds the autocomplete adapters so the new entry is suggested straight away.
				intisharedPreferencesmemory();
			}
		}
	}
   /**
    * @description  重置物料号缓存组
	* 
	*/
	private void ResetMatnrcache(){
		// Same rules as ResetZeinrcache, applied to the MATNR box and key: at least 2 characters,
		// no repeat of an existing entry, newest first, at most 6 entries kept.
		if (tv_matnr.getText().toString().length() >= 2) {
			String cachematnr = sharedPreferences.getString(MatnrUser, "0");
			if (("★★★" + cachematnr + "★★★").indexOf("★★★" + tv_matnr.getText().toString() + "★★★") < 0) {
				String[] stringsmatnr = cachematnr.split("★★★");
				String savestring = tv_matnr.getText().toString();
				if (stringsmatnr.length > 0) {
					for (int i = 0; i < 5 && i < stringsmatnr.length; i++) {
						savestring = savestring + "★★★" + stringsmatnr[i];
					}
				}
				savestring = savestring.replaceAll("★★★0$", "");
				sharedPreferenceseditor.putString(MatnrUser, savestring);
				sharedPreferenceseditor.commit();
				intisharedPreferencesmemory();
			}
		}
	}
	
	
	/**
	 * @description   流水号搜索物料地号
	 * 
	 */
	private void SearchZeinr( String zeinr) {
		// 流水号搜索物料号
		zeinrlist.clear();
		// The old results are cleared and the adapter notified before the request, so the previous
		// list disappears even if no request is sent.
		myZeinrAdapter.notifyDataSetChanged();
		linmatnr.setVisibility(android.view.View.GONE);
		linzeinr.setVisibility(android.view.View.VISIBLE);
		listView_matnr.setVisibility(android.view.View.GONE);
		listView_zeinr.setVisibility(android.view.View.VISIBLE);
		if (!TTStringUtil.isNullorEmpty(zeinr)) {
			// When IsIntranet returns false, no task is started here and the list stays empty.
			if (GetDrawingCloseDrawing.IsIntranet(ArtWorkSheetListActivity.this)) {
				new MyAsyncTask(Searchflag.ZEINR)                                                                              //根据流水号搜索所有的物料号
						.execute(zeinr);
			}
		}else{
			Toast.makeText(ArtWorkSheetListActivity.this, "流水号不能为空", 2000).show();
		}

	}
	/**
	 * @描述   物料号搜索子标题
	 */
	private void SearchMatnr( String matnr) {

		matnrlist.clear();
		myMatnrAdapter.notifyDataSetChanged();
		linmatnr.setVisibility(android.view.View.VISIBLE);
		linzeinr.setVisibility(android.view.View.GONE);
		listView_matnr.setVisibility(android.view.View.VISIBLE);
		listView_zeinr.setVisibility(android.view.View.GONE);
		if (!TTStringUtil.isNullorEmpty((matnr))) {
			if (GetDrawingCloseDrawing.IsIntranet(ArtWorkSheetListActivity.this)) {
				// The value passed here is searched as given. Callers from onClick pass uppercased
				// text, while the ZEINR list button passes the MATNR value from the row unchanged.
				new MyAsyncTask(Searchflag.MATNR).execute(matnr);

			}
		}else{
			Toast.makeText(ArtWorkSheetListActivity.this, "物料号不能为空", 2000).show();
		}
	}
	
	/**
	 * Carries one search off the UI thread. The flag chosen at construction decides both which SAP
	 * call doInBackground makes and how onPostExecute reads the result.
	 */
	class MyAsyncTask extends AsyncTask<String, Void, Object>{
		public MyAsyncTask(Searchflag flag){
			 searchflag = flag;
		   }
		Searchflag searchflag;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait layer is shown here and closed first thing in onPostExecute, so it closes
			// on every result, including null or an error.
			waitLayer.show();
		}

		@Override
		protected Object doInBackground(String... params) {
			// Only params[0] is used. An unknown flag leaves this null, which onPostExecute treats
			// as a failed query.
			Object object = null;
			switch (searchflag){
			case ZEINR:
				object = sapcallService.ZMES_GET_MATNRLIST_BY_ZEINR(params[0]);
				break;
			case MATNR:
				object = sapcallService
						.ZMES_GET_MATNR_FILELIST(params[0]);
				break;
			default:
				break;
			}
			return object;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			waitLayer.closeDialog();
			// Both SAP calls are handled as returning this type. A null result, or a missing
			// result or out table, falls through to the generic error toast.
			BaseInputEntity<SAPOutputEntity> baseInputEntity = (BaseInputEntity<SAPOutputEntity>) result;
			if(baseInputEntity != null && baseInputEntity.getResult() != null && baseInputEntity.getResult().getOutTable() != null){
				switch (searchflag) {
				case ZEINR:
					if(baseInputEntity.getResult().getOutTable().get(0) != null){
						// Only the first out table is read. Its rows go straight into zeinrlist,
						// and the history is updated before the adapter is notified.
						List<Map<String, String>> listmatnr =baseInputEntity.getResult().getOutTable().get(0);
						zeinrlist.clear();
						zeinrlist.addAll(listmatnr);
						ResetZeinrcache();                                                                                                                     // 刷新缓存组
						// A RET_VAL of "E" only shows RET_MESSAGE as a toast; the rows already
						// copied into the list are still displayed.
						if(baseInputEntity.getResult().getOutField().get("RET_VAL").equals("E")){
							Toast.makeText(ArtWorkSheetListActivity.this, baseInputEntity.getResult().getOutField().get("RET_MESSAGE"), 1000).show();
						}
						myZeinrAdapter.notifyDataSetChanged();
					}
					break;
				case MATNR:
					List<Map<String, String>>list =baseInputEntity.getResult().getOutTable().get(0);
					List<ArtWorkSheetinfoEntity> listsheet= new ArrayList<ArtWorkSheetinfoEntity>();
					// An empty table leaves matnrlist empty, since SearchMatnr cleared it, and
					// skips the history save, so a MATNR that returns no rows is never recorded.
					if(list.size()>0){
						for (int i = 0; i < list.size(); i++) {
							ArtWorkSheetinfoEntity entity = new ArtWorkSheetinfoEntity();
							// MATNR is read from the text box when the result arrives, not from
							// the value that was searched. This is why the ZEINR row button fills
							// the box before it searches.
							entity.setMatnr(tv_matnr.getText().toString().toUpperCase());
							entity.setPF_DOKAR(list.get(i).get("PF_DOKAR"));
							entity.setPF_DOKNR(list.get(i).get("PF_DOKNR"));
							entity.setPF_DOKTL(list.get(i).get("PF_DOKTL"));
							entity.setPF_DOKVR(list.get(i).get("PF_DOKVR"));
							entity.setDATUM(list.get(i).get("DATUM"));
							entity.setPZEIT(list.get(i).get("PZEIT"));
							// Every row takes the same MAKTX value from the call's RET_MESSAGE out
							// field.
							entity.setMaktx(baseInputEntity.getResult().getOutField().get("RET_MESSAGE"));
							// Each entity owns its own helper, built with the entity itself; the
							// row button and the StartCloseDrawing loops later reach it through
							// the entity.
							entity.setGetDrawingCloseDrawing(new GetDrawingCloseDrawing(entity, ArtWorkSheetListActivity.this));
							listsheet.add(entity);
						}	
						if(baseInputEntity.getResult().getOutField().get("RET_VAL").equals("E")){
							Toast.makeText(ArtWorkSheetListActivity.this, baseInputEntity.getResult().getOutField().get("RET_MESSAGE"), 1000).show();
						}
						// The history is saved before the list is swapped, and only when at least
						// one row came back.
						ResetMatnrcache();                                                                                                                        // 刷新物料号缓存组
						matnrlist.clear();
						matnrlist.addAll(listsheet);
						myMatnrAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}else{
				 Toast.makeText(ArtWorkSheetListActivity.this, "查询错误", 1000).show();
			}
		}
	}
	
	class MyMatnrAdapter extends BaseAdapter{
		List<ArtWorkSheetinfoEntity> entities;
		public MyMatnrAdapter(  List<ArtWorkSheetinfoEntity> entities) {
			super();
			this.entities = entities;
		}
		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled through the Holder tag, so every field, label and listener is
			// reset on each bind rather than only when the view is inflated.
			Holder holder = null;
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(ArtWorkSheetListActivity.this).inflate(R.layout.list_view_artworksheetmatnrcontent, null);
				holder.tv_pf_matnr = (TextView) convertView.findViewById(R.id.tv_pf_matnr);
				holder.last_pub_date = (TextView) convertView.findViewById(R.id.tv_last_pub_date);
				holder.pf_dokar = (TextView) convertView.findViewById(R.id.tv_pf_dokar);
				holder.pf_doknr = (TextView) convertView.findViewById(R.id.tv_pf_doknr);
				holder.pf_doktl = (TextView) convertView.findViewById(R.id.tv_pf_doktl);
				holder.pf_dokvr = (TextView) convertView.findViewById(R.id.tv_pf_dokvr);
				holder.tv_detail = (Button)convertView.findViewById(R.id.tv_detail);
				convertView.setTag(holder);
			}else {
				holder =(Holder)convertView.getTag();
			}
			ArtWorkSheetinfoEntity entity = entities.get(position);
			holder.tv_pf_matnr.setText(entity.getMatnr());
			// DATUM and PZEIT are joined with no separator; values "D" and "T" would show as "DT".
			holder.last_pub_date.setText(entity.getDATUM()+entity.getPZEIT());
			holder.pf_dokar.setText(entity.getPF_DOKAR());
			holder.pf_doknr.setText(entity.getPF_DOKNR());
			holder.pf_doktl.setText(entity.getPF_DOKTL());
			holder.pf_dokvr.setText(entity.getPF_DOKVR());
			// Only PF_DOKAR values "DWG" and "SWD" get the active label; any other value gets the
			// other label.
			if(entity.getPF_DOKAR().equals("DWG")||entity.getPF_DOKAR().equals("SWD")){
				holder.tv_detail.setText("查看图纸");
			}else{
				holder.tv_detail.setText("暂无图纸");
			}
			// The position is stored on the button so that a recycled view's new listener reads
			// the entity it is currently bound to.
			holder.tv_detail.setTag(position);
			holder.tv_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i=(Integer)v.getTag();
					// The document type is checked again at click time, and StartGetDrawing is
					// called only on the two accepted types.
					if(entities.get(i).getPF_DOKAR().equals("DWG")||entities.get(i).getPF_DOKAR().equals("SWD")){
						GetDrawingCloseDrawing loadtask = entities.get(i).getGetDrawingCloseDrawing();
						loadtask.StartGetDrawing();
					}else{
						Toast.makeText(ArtWorkSheetListActivity.this,"暂无图纸", 1000).show();
					}
				}
			});
			return convertView;
		}
		class Holder{
			private TextView tv_pf_matnr;
			private TextView last_pub_date;
			private TextView pf_dokar;
			private TextView pf_doknr;
			private TextView pf_doktl;
			private TextView pf_dokvr;
			private Button tv_detail;
		}
		
	}
	
	class MyZeinrAdapter extends BaseAdapter{
		List<Map<String, String>> maps=null;
		
		public MyZeinrAdapter(List<Map<String, String>> maps) {
			this.maps = maps;
		}

		@Override
		public int getCount() {
			return maps.size();
		}

		@Override
		public Object getItem(int position) {
			return maps.get(position) ;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView==null){
				viewHolder = new ViewHolder();
				// Uses the same recycling scheme as MyMatnrAdapter, with a ViewHolder kept in the
				// view tag.
				convertView = LayoutInflater.from(ArtWorkSheetListActivity.this).inflate(R.layout.list_view_artworksheetzeinrcontent,null);
				viewHolder.tv_pfMAKTX  = (TextView) convertView.findViewById(R.id.tv_pfMAKTX);
				viewHolder.tv_pfMATNR  = (TextView) convertView.findViewById(R.id.tv_pfMATNR);
				viewHolder.tv_check  =  (Button)convertView.findViewById(R.id.tv_check);
				convertView.setTag(viewHolder);
			}else{
				viewHolder  = (ViewHolder)convertView.getTag();
			}	
			viewHolder.tv_pfMAKTX.setText(maps.get(position).get("MAKTX"));
			viewHolder.tv_pfMATNR.setText(maps.get(position).get("MATNR"));
			viewHolder.tv_check.setText("查       询");
			viewHolder.tv_check.setTag(position);
			viewHolder.tv_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i=(Integer)v.getTag();
					// A row with an empty MATNR does nothing. Otherwise the box is filled before
					// SearchMatnr runs, because the result handling and the history save both read
					// tv_matnr.
					if(!TTStringUtil.isNullorEmpty(maps.get(i).get("MATNR"))){
					     tv_matnr.setText(maps.get(i).get("MATNR"));
					     SearchMatnr(maps.get(i).get("MATNR"));
						}
					}
				});
			return convertView;
		}
		
		class ViewHolder{
			private TextView tv_pfMAKTX;
			private TextView tv_pfMATNR;
			private Button tv_check;
		}		
	}
	
	private String [] Clearsampstring(String [] string){
		for (int i = 0; i < string.length; i++) {
 
		}
		return string;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 当列表里容器停止
		for (int i = 0; i < matnrlist.size(); i++) {
			if(matnrlist.get(i).getGetDrawingCloseDrawing()!=null){
				matnrlist.get(i).getGetDrawingCloseDrawing().StartCloseDrawing();	
			}
		}
	}
	@Override
	public void onBackPressed() {
		// 返回停止容器
		for (int i = 0; i < matnrlist.size(); i++) {
			if(matnrlist.get(i).getGetDrawingCloseDrawing()!=null){
				matnrlist.get(i).getGetDrawingCloseDrawing().StartCloseDrawing();	
			}
		}
		super.onBackPressed();
	}
	/**
	 * Tells MyAsyncTask which SAP call to make and which result branch to take.
	 */
	public enum  Searchflag{
		ZEINR,
		MATNR
	}
	private void resetlistview(){
		listView_matnr.setVisibility(android.view.View.GONE);
		listView_zeinr.setVisibility(android.view.View.GONE);
		// Called before every new search, so the current entities' helpers get StartCloseDrawing
		// before matnrlist is cleared and replaced.
		for (int i = 0; i < matnrlist.size(); i++) {
			if(matnrlist.get(i).getGetDrawingCloseDrawing()!=null){
				matnrlist.get(i).getGetDrawingCloseDrawing().StartCloseDrawing();	
			}
		}
	}
}
