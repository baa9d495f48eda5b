/*
 * Empty JCommonService subclass; all behavior comes from the JPush base class.
 */
package com.zenlero.digital.common.photoframe.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushCommonService extends JCommonService {
}
