package com.ts.social;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TiddaUser1 {

    public String status = "";
    public List<Integer> listAds = new ArrayList<Integer>();
    public String outJson = "";

    /**
     * Asks the game server for the ad rotation of this game. Only a reply whose status is
     * "success" sets status, outJson (the reply's text) and listAds (its "list").
     */
    public void getAds(String code, int type)
    {
        try {
            TiddaRestService restService = new TiddaRestService("api.acmestudio.example");
            restService.port = 8200;
            JSONObject request = new JSONObject();
            request.put("code", code);
            request.put("type", type);
            restService.jsonData = request.toString();
            restService.executePostRequest("/ads");

            // A reply that is not JSON, or has no "status", throws JSONException and is caught
            // below with status and outJson unchanged.
            JSONObject obj = new JSONObject(restService.outJson);
            if (obj.getString("status").compareToIgnoreCase("success") == 0) {
                JSONArray adList = obj.getJSONArray("list");
                for (int i = 0; i < adList.length(); i++) {
                    // listAds is appended to and never cleared, so a second call on one object
                    // adds the entries again. A non-integer entry throws partway, leaving earlier
                    // entries in place while status stays unset.
                    listAds.add(adList.getInt(i));
                }
                outJson = restService.outJson;
                status = obj.getString("status");
            }
        }
        catch (Exception e) {
            // Every failure is only logged; callers tell success by status.
            Log.d("Tidda ads", "getAds failed: " + e);
        }
    }
}
