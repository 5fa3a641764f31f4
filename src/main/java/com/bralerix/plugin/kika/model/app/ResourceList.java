/*
 * Turns the server's JSON object into a list of name and package pairs, one per element of its
 * resourceList array, kept in array order.
 */
package com.bralerix.plugin.kika.model.app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended apps the server lists.
 */
public class ResourceList {
    public List<Resource> resourceList;

    public static class Resource {
        public String name;
        public String pkg;
    }

    public static ResourceList parse(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("resourceList");
        ResourceList list = new ResourceList();
        list.resourceList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Resource resource = new Resource();
            // getString throws JSONException when name or pkg is missing, so one bad element fails
            // the whole parse.
            resource.name = array.getJSONObject(i).getString("name");
            resource.pkg = array.getJSONObject(i).getString("pkg");
            list.resourceList.add(resource);
        }
        return list;
    }
}
