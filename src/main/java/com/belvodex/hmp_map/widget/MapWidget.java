/*
 * A compound view that shows an address in an editable field beside a map icon, and keeps the
 * longitude and latitude as two tags on that field. A caller inflates it from XML, may call
 * showaddresshint, then calls one of the init methods. These fill the field and bind the icon to a
 * map screen chosen by MapFlag. In the pick mode the hosting Activity must pass its results to
 * refrshOnActivityResult, which refills the field through refresh.
 */
package com.belvodex.hmp_map.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.services.core.LatLonPoint;
import com.belvodex.hmp_map.R;
import com.belvodex.hmp_map.activity.SetCustomerAddressActivity;
import com.belvodex.hmp_map.activity.ViewMapLocationActivity;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_tools.util.BaseApplication;

public class MapWidget extends LinearLayout{
	private EditText addressET;
	private ImageView mapIV;
	public static final int ADDRESS_DATA = 100;
	/**
	 * refresh reads this flag when it runs, so showaddresshint has to be called before initView or
	 * refresh for hints to appear.
	 */
	private boolean showaddressflag = false; //是否显示定位结果提示
	public MapWidget(Context context) {
		super(context);
	}
	
	//是否显示定位结果提示
	public void showaddresshint(boolean flag){
		showaddressflag  = flag;
	}
	/**
	 * Inflates widget_map into this layout and finds the two views that every other method uses,
	 * so instances need this constructor, as used by XML inflation.
	 */
	public MapWidget(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map, this);
		
		addressET = (EditText)findViewById(R.id.et_address);
		mapIV = (ImageView)findViewById(R.id.im_view_map_location);
		
		TypedArray typedArray =  context.obtainStyledAttributes(attributeSet, R.styleable.mapWidget);
		// -1 marks a missing attribute; only a real resource id replaces the field background.
		int bgId = typedArray.getResourceId(R.styleable.mapWidget_addressBackground, -1);
		boolean isBgWhite = typedArray.getBoolean(R.styleable.mapWidget_whiteBackground, false);
		if(bgId != -1){
			addressET.setBackgroundResource(bgId);
		}
		
		// Applied after the custom background, so whiteBackground overrides it and also makes the
		// field read-only.
		if(isBgWhite){
			addressET.setBackgroundColor(getResources().getColor(android.R.color.white));
			addressET.setEnabled(false);
		}
		// TypedArray instances are pooled, so the array is returned once both attributes are read.
		typedArray.recycle();
	}
	
	/**
	 * Picks whether initView prefills the field with the device location and which screen the map
	 * icon opens.
	 */
	public static enum MapFlag{
		FIND_LOCATION,
		VIEW_LOCATION,
		FIND_LOCATIONVIEW_LOCATION
	}

	
	public void initFindLocationView(){
		initView(MapFlag.FIND_LOCATION, "", "", "");
	}
	
	
	//查看采集坐标，定位坐标
	public void initFindViewLocationView(){
		initView(MapFlag.FIND_LOCATIONVIEW_LOCATION, "", "", "");
	}
	public void initViewLocationView(Customer customer){
		initView(MapFlag.VIEW_LOCATION, customer);
	}
	public void initViewLocationView(String address, String longitude, String latitude){
		initView(MapFlag.VIEW_LOCATION,address, longitude,latitude);
	}
	
	public void initView(MapFlag mapFlag, Customer customer){
		initView(mapFlag, customer.getAddress(), customer.getLongitude(), customer.getLatitude());
	}
	/**
	 * The given values are shown first; in both FIND modes they are then overwritten with
	 * BaseApplication's latest location. Its double coordinates pass through String.valueOf (for
	 * example 120.5 becomes "120.5"), so they are never empty and the hint, when enabled, reads as
	 * success.
	 */
	public void initView(final MapFlag mapFlag, final String address, final String longitude, final String latitude){
		refresh(address, longitude, latitude);
		//定位模式下，用自己当前所在的位置填充
		if(mapFlag == MapFlag.FIND_LOCATION || mapFlag == MapFlag.FIND_LOCATIONVIEW_LOCATION){
			LatLonPoint latLonPoint = BaseApplication.getInstance().getLatLonPoint();
			refresh(BaseApplication.getInstance().getLatestLocationDetail(),latLonPoint.getLongitude(), latLonPoint.getLatitude());
		}
		// Each call replaces the earlier click listener, so the last mode passed wins.
		mapIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mapIntent = new Intent();
				mapIntent.putExtra("markerAddress", addressET.getText().toString());
				// String.valueOf turns a missing tag into the text "null", not an empty string.
				mapIntent.putExtra("markerLng", String.valueOf(addressET.getTag(R.id.tag_first)));
				mapIntent.putExtra("markerLat", String.valueOf(addressET.getTag(R.id.tag_second)));
				switch (mapFlag) {
					case FIND_LOCATION:
						// The context is cast to Activity to get a result back, so this mode needs
						// the widget to sit directly in an Activity; the answer returns with
						// request code ADDRESS_DATA.
						mapIntent.setClass(getContext(), SetCustomerAddressActivity.class);
						((Activity)getContext()).startActivityForResult(mapIntent,ADDRESS_DATA);
						break;
					case VIEW_LOCATION:
						// VIEW_LOCATION and FIND_LOCATIONVIEW_LOCATION both open the viewer
						// without asking for a result, so nothing comes back into the field.
						mapIntent.setClass(getContext(), ViewMapLocationActivity.class);
						getContext().startActivity(mapIntent);
						break;
					case FIND_LOCATIONVIEW_LOCATION:
						mapIntent.setClass(getContext(), ViewMapLocationActivity.class);
						getContext().startActivity(mapIntent);
						break;

					default:
						break;
				}
			}
		});
	}
	
	
	/**
	 * The caller forwards onActivityResult here; the address, longitude and latitude are read from
	 * the extras "data", "selectLng" and "selectLat".
	 */
	public void refrshOnActivityResult(int requestCode, int resultCode, Intent data){
		// Any other result code, or another request code, leaves the current values unchanged.
		if(requestCode == ADDRESS_DATA && resultCode == Activity.RESULT_OK){
			refresh(data.getStringExtra("data"),data.getStringExtra("selectLng"),data.getStringExtra("selectLat"));
		}
	}
	
	public void refresh(Customer customer){
		refresh(customer.getAddress(), customer.getLongitude(), customer.getLatitude());
	}
	public void refresh(final String address, final double longitude, final double latitude){
		refresh(address, String.valueOf(longitude), String.valueOf(latitude));
	}
	/**
	 * Coordinates live as tags on addressET rather than in fields, which is where getLongitude and
	 * getLatitude read them back from.
	 */
	public void refresh(String address, String longitude, String latitude){
		addressET.setText(address);
		addressET.setTag(R.id.tag_first, longitude);
		addressET.setTag(R.id.tag_second, latitude);
		
		// The hint reports failure when either coordinate is null or empty, and success otherwise.
		if(showaddressflag){
			if(isemptynull(longitude) || isemptynull(latitude)){
				addressET.setHint("定位失败，请请输入客户位置");
			}else{
				if(!isemptynull(longitude) || !isemptynull(latitude)){
					addressET.setHint("定位成功");
				}
				
			}
			// The watcher checks the tags again on every text change, so a coordinate changed
			// through a setter updates the hint only at the next edit.
			addressET.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					if(isemptynull(getLatitude() ) || isemptynull(getLongitude())){
						addressET.setHint("定位失败，请请输入客户位置");
					}else{
						if(!isemptynull(getLatitude() ) && !isemptynull(getLongitude())){
							addressET.setHint("定位成功");
						}		
						
					}
				}
			});
		}
	}
	
	//判断是否为null或空串
	private boolean isemptynull(String string){
		// No trimming is done, so a string of spaces counts as a present value.
		return string == null || string.equals("") ;
	}
	
	public String getAddressText(){
		return addressET.getText().toString();
	}
	public void setAddressText(String text){
		addressET.setText(text);
	}
	public String getLongitude(){
		// A missing tag gives null, which isemptynull counts as empty.
		return (String) addressET.getTag(R.id.tag_first);
	}
	/**
	 * Changes only the tag; the hint stays as it was until the text changes.
	 */
	public void setLongitude(String longitude){
		addressET.setTag(R.id.tag_first,longitude);
	}
	public String getLatitude(){
		return (String) addressET.getTag(R.id.tag_second);
	}
	public void setLatitude(String latitude){
		addressET.setTag(R.id.tag_second,latitude);
	}
	
	public void setAddressEnabled(boolean enabled){
		addressET.setEnabled(enabled);
	}
	public EditText getAddressET(){
		return addressET;
	}
	
	//将输入框设置为不可编辑状态
	public void setUnEditable(){
		// Same effect as setAddressEnabled(false).
		addressET.setEnabled(false);
	}
}
