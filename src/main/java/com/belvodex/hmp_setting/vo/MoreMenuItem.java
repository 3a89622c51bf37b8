package com.belvodex.hmp_setting.vo;

/** An entry of the settings module's "more" menu. */
public class MoreMenuItem {
}
