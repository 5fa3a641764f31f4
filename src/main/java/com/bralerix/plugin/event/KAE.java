/*
 * Logs one analytics event to Umeng's MobclickAgent, with prefix as its event id and eventId as
 * label, and to the data-collection Agent. A non-null extra adds a second Umeng event keyed by
 * eventId and a single label-to-extra entry in the map sent to Agent.
 */
package com.bralerix.plugin.event;

import android.content.Context;

import com.bralerix.datacollect.sdk.Agent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class KAE
{
	public static final String WORD_STATUS_NONE = null;
	public static String CURRENT_EDITOR_PACKAGENAME = "";

	public static String theme_category_name = "";
	protected static Map<String, String> extraMap = new HashMap<>();

	public static void LogEvent(Context ctx, String prefix, String eventId, String pkg)
	{
		LogEvent(ctx, prefix, eventId, pkg, null, null);
	}


	public static void LogEvent(Context ctx, String prefix, String eventId, String pkg, String label, String extra)
	{
		//add umeng
		MobclickAgent.onEvent(ctx, prefix, eventId);  //统计操作行为
		if (extra != null)
		{
			MobclickAgent.onEvent(ctx, eventId, extra);
		}

		extraMap.clear();//清除上一次的残留
		if (extra != null)//增加单个地方独有的string
		{
			extraMap.put(label, extra);
		}
		Agent.onEvent(ctx, prefix, eventId, pkg, extraMap);
	}
}
