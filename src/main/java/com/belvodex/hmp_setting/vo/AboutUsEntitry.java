package com.belvodex.hmp_setting.vo;

/** The settings module's "about us" page. */
public class AboutUsEntitry {
}
