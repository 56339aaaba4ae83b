package com.alibaba.sdk.android.push.common.global;

import android.graphics.Bitmap;

/**
 * 全局公共模块设置模块信息类
 * 
 *
 */
public final class GlobalStateSetter {
  
  /**
   * 修改消息栏图标Id
   * @param id 新图标Id
   */
  public synchronized static void setIconResId(int id){
    // Synchronized on the class. Readers rely on the volatile fields instead.
    GlobalState.iconResId = id;
  }

  /**
   * 修改消息栏图标图片
   * @param bitmap 新图标图片
   */
  public synchronized static void setIcon(Bitmap bitmap) {
    GlobalState.icon = bitmap;
  }
  
  /**
   * 设置默认应用名字
   * @param name 应用名字
   */
  public synchronized static void setAppName(String name){
    // A null or empty name is ignored, and the previous name is kept.
    if(null!=name && name.length()>0){
      GlobalState.appName = name;
    }
  }
}
