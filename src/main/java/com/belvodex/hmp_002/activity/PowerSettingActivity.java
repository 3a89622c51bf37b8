/*
 * Switches the system screen brightness between automatic and manual mode through a horizontal
 * swipe on a button, and sets the manual level with a SeekBar. onCreate applies automatic mode
 * because flag starts true. A right swipe turns automatic on and clears this window's brightness
 * override; a left swipe turns it off and applies the bar's value to this window. Bar moves act
 * only while the system mode reads manual, and then they update both the window and the system
 * setting. Each Settings.System write that fails is caught and printed, leaving that setting as it
 * was.
 */
package com.belvodex.hmp_002.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.util.AnimUtils;

public class PowerSettingActivity extends BaseActivityEx implements View.OnClickListener{
    private TextView powerButton;
    private SeekBar perSetting;
    private ImageView returnBack;
    /**
     * Mode this screen last applied: true for automatic, false for manual. It starts true and is
     * never read from the system.
     */
    private Boolean flag = true;
    /**
     * X positions of the last touch down and touch up on the power button, in the view's
     * coordinates.
     */
    float starX;
    float endX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.power_setting_activity);
		initGUI();
		if(flag){
			setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		}else{
			setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		setPowerButtonBG(flag);
	}

	private void initGUI(){
		powerButton = (TextView) findViewById(R.id.powerButton);
		perSetting = (SeekBar) findViewById(R.id.perSetting);
		returnBack = (ImageView) findViewById(R.id.retrunBack);
		/* 监听返回按键*/
        returnBack.setOnClickListener(this);
        
        powerButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 switch(event.getAction()){ 
		            case MotionEvent.ACTION_DOWN://按下 
		            //获取x坐标  
		            starX = event.getX(); 
		            Log.e(">>>>", "down starx:" + starX);
		            break;  
		            case MotionEvent.ACTION_UP://松开  
		             endX = event.getX(); 
		            	Log.e(">>>>", "up endX:" + endX);
		    		// Horizontal travel of the gesture: down at 40 and up at 120 gives 80, a right
		    		// swipe; zero travel, as in a tap, changes nothing.
		    		float degree = endX - starX;
		    		Log.e(">>>>", "degree:" + degree);
		            // Each branch acts only when the mode would actually change, so repeating the
		            // same swipe does nothing.
		            if(degree > 0.0f && flag == false){
		            	flag = true;
		            	setPowerButtonBG(flag);
		            	setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		            	// The window no longer overrides the brightness that automatic mode sets.
		            	WindowManager.LayoutParams layout = getWindow().getAttributes();
		            	layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		            	getWindow().setAttributes(layout);
		            	Log.e(">>>", "currentLight:" + getScreenBrightness());
		            	// Moves the bar to the stored system brightness on a 0–255 scale; the
		            	// bar's change callback writes nothing now because the mode is automatic.
		            	perSetting.setProgress(getScreenBrightness());
		        		starX = 0;endX = 0;
		            }else if(degree < 0.0f && flag == true){
		            	flag = false;
		            	setPowerButtonBG(flag);
		            	setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		            	// Brightness is floored at 5, so a bar at 2 sets the window to 5/255,
		            	// about 0.02.
		            	if(perSetting.getProgress() > 5){
		            		setScreenBrightness(perSetting.getProgress());
		        		}else{
		        			setScreenBrightness(5);
		        		}
		        		starX = 0;endX = 0;
		            	
		            }
		           
				 }
				// Returning true keeps this listener receiving the rest of the gesture, so
				// ACTION_UP arrives after ACTION_DOWN.
				return true;
			}
		});
        
       
        perSetting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This local int holds the system mode and hides the Boolean field of the same
				// name.
				int flag = getScreenMode();
				// The system mode is read on every change, so automatic mode never receives a
				// manual value, and progress of 5 or less is ignored to match the floor used on a
				// left swipe.
				if (flag == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL && progress > 5) {
					setScreenBrightness(progress);
					// Also stores the value in the system setting, which outlives this window;
					// setScreenBrightness alone affects only this window.
					saveScreenBrightness(progress);
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.retrunBack:
		    finish();
		    AnimUtils.bothActivityAnim(this, R.anim.no_anim,
					R.anim.dialog_right_out);
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		AnimUtils.bothActivityAnim(this, R.anim.no_anim,
				R.anim.dialog_right_out);
	}
	
	/*此方法用于当用户按下按钮是设置按钮的显示*/
	private void setPowerButtonBG(Boolean flag){
		if(flag){
			this.powerButton.setBackgroundResource(R.drawable.outo_power_on);
		}else{
			this.powerButton.setBackgroundResource(R.drawable.auto_power_off);
		}
	}
	
	
	//获取当前屏幕亮度调节模式,值为0，手动；值非0，自动
    private int getScreenMode(){
        // A failed read returns 0, which is the manual mode value.
        int  mode = 0;
        try {
            mode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        return mode;
    }
    
    //获取当前屏幕亮度值  范围为：0~255
    private int  getScreenBrightness() {
        // 255 is returned if the read fails.
        int  data = 255;
        try {
            data = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Log.e(">>>>", "screenBrightness:" + data);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return data;
    }
    
    //设置当前屏幕亮度的模式,值为0，手动；值非0，自动
    private void setScreenMode(int i) {
        try {
            Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE, i);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    private void saveScreenBrightness(int brightness) {
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    // 根据progress来设置当前屏幕亮度
    private void setScreenBrightness(int progress) {
        Window window = getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        // Converts the 0–255 scale to the window's 0.0–1.0 range: progress 128 gives about 0.502.
        // Only this window's brightness changes, not the system value.
        float count = progress / 255.0f;
        layout.screenBrightness = count;
        window.setAttributes(layout);
    }

}
