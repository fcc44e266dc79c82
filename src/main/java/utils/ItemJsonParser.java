/*
 * Turns the server's JSON array of frames into ZalratroItem objects.
 */
package utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.ZalratroItem;

public final class ItemJsonParser {
    /**
     * Reads the server's frame objects; the list it returns is an ArrayList.
     */
    public static List<ZalratroItem> parse(JSONArray array) throws JSONException {
        ArrayList<ZalratroItem> items = new ArrayList<>();
        // An empty array yields an empty list.
        for (int j = 0; j < array.length(); j++) {
            // A missing key or a value of the wrong type makes a getter throw JSONException. That
            // aborts the whole parse, so no partial list is returned.
            JSONObject subObject = array.getJSONObject(j);

            ZalratroItem zalratro = new ZalratroItem();
            zalratro.id = subObject.getInt("zalratro_id");
            zalratro.title = subObject.getString("zalratro_title");
            zalratro.thumbUrl = subObject.getString("zalratro_thumb_url");
            zalratro.url = subObject.getString("zalratro_url");
            zalratro.count = subObject.getInt("count");
            zalratro.fileName = subObject.getString("file_name");
            zalratro.kategoryId = subObject.getInt("kategory_id");
            zalratro.userId = subObject.getInt("user_id");
            // getLong keeps a timestamp that exceeds the int range from being truncated.
            zalratro.publishTime = subObject.getLong("publish_time");

            items.add(zalratro);
        }
        return items;
    }
}
