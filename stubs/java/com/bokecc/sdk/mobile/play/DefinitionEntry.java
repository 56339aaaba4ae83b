// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app's SDK copy calls.
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;

/**
 * One quality of a video from the play-info reply:
 * {"quality":10,"desp":"标清","copies":[{"priority":1,"playurl":"..."}]}. The play addresses are
 * kept by priority, lowest first.
 */
public class DefinitionEntry {

    private final int quality;
    private final String description;
    private final TreeMap<Integer, String> urls = new TreeMap<Integer, String>();

    public DefinitionEntry(JSONObject json, boolean httpsEnabled) throws JSONException {
        quality = json.getInt("quality");
        description = json.optString("desp", String.valueOf(quality));
        JSONArray copies = json.optJSONArray("copies");
        if (copies != null) {
            for (int i = 0; i < copies.length(); i++) {
                JSONObject copy = copies.getJSONObject(i);
                urls.put(copy.optInt("priority", i + 1), HttpUtil.getUrl(copy.getString("playurl"), httpsEnabled));
            }
        }
    }

    public int getQuality() {
        return quality;
    }

    public String getName() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    /** Play addresses by priority; a copy, so callers cannot change the entry. */
    public TreeMap<Integer, String> getUrls() {
        return new TreeMap<Integer, String>(urls);
    }

    public TreeMap<Integer, String> getPriorityUrls() {
        return new TreeMap<Integer, String>(urls);
    }
}
