/*
 * Defines the string keys for application events and a small carrier that pairs one key with an
 * optional payload object. A sender builds an EventMsg from one of the EVENT_ names and, when
 * needed, a message. A receiver reads the name to tell which event happened and casts the message
 * to whatever type the sender stored. The name is fixed once the object is constructed, while the
 * payload can be replaced at any time through its setter.
 */
package com.dorronex.xblerge.event;

/**
 * 事件实体
 */
public class EventMsg {

    // 返回键离开登录页面
    public static final String EVENT_BACK_FROM_LOGIN = "back_from_login";

    //微信登录
    public static final String EVENT_WEIXIN_LOGIN = "wexin_login";

    // 更新用户消息
    public static final String EVENT_UPDATE_USER_SUCCESS = "update_user_success";

    // 获取用户分组数据成功
    public static final String EVENT_GET_GROUP_DATA_SUCCESS = "get_group_data_success";

    // 获取收藏列表
    public static final String EVENT_GET_FAVORITE_LIST = "get_favorite_list";

    // 获取二维码扫描结果
    public static final String EVENT_THE_RESULT_OF_CODE = "the_result_of_code";

    // 返回界面
    public static final String EVENT_BACK_PRESS = "back_press";

    // 双击事件
    public static final String EVENT_DOUBLE_CLICK = "double_click";

    // ### 支付相关
    // 去支付
    public static final String EVENT_GO_TO_PAY = "go_to_pay";

    // 支付成功
    public static final String EVENT_PAY_SUCCESS = "pay_success";

    // 支付成功跳转到播放页
    public static final String EVENT_PAY_SUCCESS_TO_PLAY = "pay_success_to_play";

    // 支付取消
    public static final String EVENT_PAY_CANCEL = "pay_cancel";

    // 支付失败
    public static final String EVENT_PAY_ERROR = "pay_error";

    // 我的界面页面切换
    public static final String EVENT_MINE_PAGE_CHANGE = "mine_page_change";

    // 更新成功
    public static final String EVENT_UPDATE_SUCCESS = "update_success";

    // 更新失败
    public static final String EVENT_UPDATE_FAIL = "update_fail";

    //网络可用
    public static final String EVENT_NETWORK_AVAILABLE = "network_available";

    //网络不可用
    public static final String EVENT_NETWORK_UNAVAILABLE = "network_unavailable";

    // 历史列表 选择事件
    public static final String EVENT_SELECTED_HISTORY = "selected_history";

    // 下载列表 选择事件
    public static final String EVENT_SELECTED_DOWNLOAD = "selected_download";

    // 选择总数
    public static final String EVENT_DELETE_COUNT = "delete_count";

    // 删除对话框确认删除
    public static final String EVENT_DELETE_CHOOSE = "delete_choose";

    // 全选
    public static final String EVENT_SELECT_ALL = "select_all";

    // 取消全选
    public static final String EVENT_CANCEL_SELECT_ALL = "cancel_select_all";

    //退出账号
    public static final String EVENT_EXIT_ACCOUNT = "exit_account";

    //关闭web页面dialog
    public static final String EVENT_CLOSE_WEB_DIALOG = "network_close_web_dialog";

    //打开web页面对话框
    public static final String EVENT_OPEN_WEBVIEW = "network_open_webview";

    //登录成功
    public static final String EVENT_LOGIN_SUCCESS = "login_success";

    //登录失败
    public static final String EVENT_LOGIN_FAIL = "login_fail";

    //获取微信二维码成功
    public static final String EVENT_GET_WE_CHAT_CODE_SUCCESS = "get_we_chat_code_success";

    //获取微信二维码成功 第一次启动去登录页登录
    public static final String EVENT_GET_WE_CHAT_CODE_SUCCESS_TO_LOGIN = "get_we_chat_code_success_to_login";

    //获取微信二维码失败
    public static final String EVENT_GET_WE_CHAT_CODE_FAIL = "get_we_chat_code_fail";

    //获取微信绑定二维码成功
    public static final String EVENT_GET_BIND_CODE_SUCCESS = "get_bind_code_success";

    //微信登录后绑定成功
    public static final String EVENT_BIND_SUCCESS = "bind_success";

    //设置界面 删除所有收藏
    public static final String EVENT_DELETE_SETTING_FAVORITE = "delete_setting_favorite";

    //设置界面 删除所有历史
    public static final String EVENT_DELETE_SETTING_HISTORY = "delete_setting_history";

    //更新个人信息
    public static final String EVENT_REFRESH_USER_MESSAGE = "refresh_user_message";

    //同步收藏成功
    public static final String EVENT_SYNCHRONIZATION_FAVORITE_SUCCESS= "synchronization_favorite_success";

    //同步播放历史成功
    public static final String EVENT_SYNCHRONIZATION_HISTORY_SUCCESS= "synchronization_history_success";

    //刷新内容列表页
    public static final String EVENT_REFRESH_CONTENT_BY_GROUP_NAME= "refresh_content_by_group_name";

    //闪屏到主界面
    public static final String EVENT_GUIDE_TO_MAIN= "guide_to_main";
    //引导页消失
    public static final String EVENT_GUIDE_DISMISS = "guide_dismiss";
    //首次启动
    public static final String EVENT_FIRST_NAVIGATION= "first_navigation";
    //从登录页返回时
    public static final String EVENT_BACK_FROM_ACCOUNT_ACTIVITY= "back_from_account_activity";
    //只从登录页跳转时使用
    public static final String EVENT_ACTIVITY_ONLY_LOGIN_SUCCESS = "activity_only_login_success";

    //护眼模式
    public static final String EVENT_PROTECT_EYE = "protect_eye";

    //从音乐播放界面返回
    public static final String EVENT_BACK_FROM_MUSIC_PLAYER = "back_from_music_player";

    //从支付界面返回
    public static final String EVENT_BACK_FROM_PAY_ACTIVITY = "back_from_pay_activity";

    //回到主页
    public static final String EVENT_MANAGER_TO_MAIN_OPEN = "manager_to_main_open";

    //回到内页
    public static final String EVENT_MANAGER_TO_MAIN_CLOSE = "manager_to_main_close";

    //媒体库更新
    public static final String EVENT_MEDIA_UPDATE = "media_update";

    /**
     * This one has no description of its own. Like the others, its meaning lies only in how
     * senders and receivers agree to use the string.
     */
    public static final String EVENT_MANAGER_TO_FRAGMENT = "manager_to_fragment";

    //开始播放 建议锁屏
    public static final String EVENT_START_TO_SLEEP_DOWN = "start_to_sleep_down";

    //开始播放 展示播放界面
    public static final String EVENT_START_TO_PLAY = "start_to_play";

    //点击视频
    public static final String EVENT_ENTER_TO_PLAY_VOD_ACTIVITY = "enter_to_play_vod_activity";

    //加载选集数据
    public static final String EVENT_LOAD_SET_SUCCESS = "load_set_success";
    //加载选集数据失败
    public static final String EVENT_LOAD_SET_FAIL= "load_set_fail";
    //下载成功
    public static final String EVENT_DOWNLOAD_SUCCESS = "download_success";


    /**
     * Only the constructors assign this, and there is no setter. An instance built with the
     * no-argument constructor therefore keeps a null name for its whole life.
     */
    private String eventName;// 事件名称
    /**
     * The payload is untyped and the class does no checking. A receiver that casts it to the wrong
     * type gets a ClassCastException at run time, and a name-only message leaves it null.
     */
    private Object eventMessage;// 事件消息

    /**
     * Leaves both fields null. Because the name cannot be set afterwards, such an instance can
     * never equal any EVENT_ constant.
     */
    public EventMsg() {
        super();
    }

    /**
     * Name-only form for events that carry no data. The payload stays null until setEventMessage
     * is called.
     */
    public EventMsg(String eventName) {
        super();
        this.eventName = eventName;
    }

    /**
     * Full form. For example, new EventMsg(EVENT_DELETE_COUNT, 3) boxes the count as an Integer,
     * which the receiver must cast back from Object.
     */
    public EventMsg(String eventName, Object eventMessage) {
        super();
        this.eventName = eventName;
        this.eventMessage = eventMessage;
    }

    /**
     * Returns the key given at construction. Compare it with the constants using equals, because a
     * string built elsewhere with the same text need not be the same object.
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the payload as a plain Object, or null when none was given or it was cleared.
     */
    public Object getEventMessage() {
        return eventMessage;
    }

    /**
     * Lets a holder reuse one instance with new data. Anyone else keeping a reference to the same
     * EventMsg sees the change too.
     */
    public void setEventMessage(Object eventMessage) {
        this.eventMessage = eventMessage;
    }

}
