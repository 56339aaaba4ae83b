/*
 * Shared string constants for the push module: a service action, a storage key for the
 * environment, relative server paths for alias, tag and account calls, a URL scheme and a log tag.
 */
package com.alibaba.sdk.android.push.common;

/**
 * MPS模块一些常量定义
 * 
 *
 */
public interface MpsConstants {
  String SERVICE_CONTAINER_ACTION = "com.alibaba.sdk.android.push.NOTIFY_ACTION";

  String KEY_ENV_OF_STORE = "MPS_ENV";

  String VIP_API_ADD_ALIAS = "/addAlias";

  String VIP_API_REMOVE_ALIAS = "/removeAlias";

  String VIP_API_LIST_ALIAS = "/listAlias";

  String VIP_API_BIND_TAG = "/bindTag";

  String VIP_API_UNBIND_TAG = "/unbindTag";

  String VIP_API_LIST_TAG = "/listTag";

  String VIP_API_BIND_ACCOUNT = "/push2/bindAccount.html";

  String VIP_API_UNBIND_ACCOUNT = "/push2/bindAccount.html";

  String VIP_SCHEME = "http://";
  
  String TAG = "MPS";
}
