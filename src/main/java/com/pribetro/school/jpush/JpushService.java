/*
 * Empty JCommonService subclass, so all service behavior comes from the JPush base class.
 */
package com.pribetro.school.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
