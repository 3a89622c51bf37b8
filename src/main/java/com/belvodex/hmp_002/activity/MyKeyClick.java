/*
 * Click callbacks for the delete, space, case, up/down and number-keyboard keys, each receiving
 * the clicked view.
 */
package com.belvodex.hmp_002.activity;

import android.view.View;

public interface MyKeyClick {
    public  void Deleteclick(View v);//删除键
    public void Spaceclick(View v);//空格键
    public void Caseclick(View v);//大小写键
    public  void UpLowclick(View v);//上下键
    public void Numberclick(View v);//切换数字键盘
}
