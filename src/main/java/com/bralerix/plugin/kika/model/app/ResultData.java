package com.bralerix.plugin.kika.model.app;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recommend server's answer; its data is a ResourceList.
 */
public class ResultData {
    /**
     * Typed as Object. After parse it always holds a ResourceList, which callers cast.
     */
    public Object data;

    public static ResultData parse(String json) throws JSONException {
        ResultData result = new ResultData();
        result.data = ResourceList.parse(new JSONObject(json).getJSONObject("data"));
        return result;
    }
}
