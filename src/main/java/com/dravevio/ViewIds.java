package com.dravevio;

/**
 * View ids by name, as the recovered code looks them up.
 */
public final class ViewIds {
    public static final int adContainer = R.id.adContainer;
    public static final int ad_container = R.id.ad_container;
    public static final int ageInput = R.id.ageInput;
    public static final int backButton = R.id.backButton;
    public static final int birthdayText = R.id.birthdayText;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_set_date = R.id.btn_set_date;
    public static final int confirmButton = R.id.confirmButton;
    public static final int empty_view = R.id.empty_view;
    public static final int et_event = R.id.et_event;
    public static final int et_event_num = R.id.et_event_num;
    public static final int et_event_num1 = R.id.et_event_num1;
    public static final int feedbackInput = R.id.feedbackInput;
    public static final int ib_icon = R.id.ib_icon;
    public static final int iv_bg = R.id.iv_bg;
    public static final int pager = R.id.pager;
    public static final int qvp_home = R.id.qvp_home;
    public static final int rb_title1 = R.id.rb_title1;
    public static final int rb_title2 = R.id.rb_title2;
    public static final int recycker_event = R.id.recycker_event;
    public static final int recycler_event_picker = R.id.recycler_event_picker;
    public static final int recycler_picker_media = R.id.recycler_picker_media;
    public static final int rg_title = R.id.rg_title;
    public static final int submitButton = R.id.submitButton;
    public static final int tab_segment = R.id.tab_segment;
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int tv_age = R.id.tv_age;
    public static final int tv_agreement = R.id.tv_agreement;
    public static final int tv_day = R.id.tv_day;
    public static final int tv_empty = R.id.tv_empty;
    public static final int tv_event_num = R.id.tv_event_num;
    public static final int tv_feedback = R.id.tv_feedback;
    public static final int tv_hour = R.id.tv_hour;
    public static final int tv_minute = R.id.tv_minute;
    public static final int tv_month = R.id.tv_month;
    public static final int tv_privacy = R.id.tv_privacy;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_week = R.id.tv_week;
    public static final int tv_year = R.id.tv_year;
    public static final int webView = R.id.webView;
}
