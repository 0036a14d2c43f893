/*
 * Looks up suggested object names for a type, a partial name and a layer, and returns them as
 * AutoNameModel entries. HttpUtil.get returns the body directly, so the caller waits for it.
 */
package v2.rad.inf.mobimap.action;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.model.AutoNameModel;
import v2.rad.inf.mobimap.service.HttpUtil;
import v2.rad.inf.mobimap.service.JSONParsing;

public class GetNameAutoComplete {
    public GetNameAutoComplete(){

    }
    public ArrayList<AutoNameModel> GetComplete(String type, String name, String layerName )
    {
        ArrayList<AutoNameModel> result = new ArrayList<>();
        String url = "AutoNameList";
        // The values are joined as path segments in order. For example, type "A", name "ab" and
        // layer "L" give "/A/ab/L"; nothing here encodes them.
        String params = "/" + type + "/" + name + "/" + layerName;
        String res = HttpUtil.get(url, params);
        if (res != null) {
            JSONObject jObj = JSONParsing.getJsonObj(res);
            try {
                JSONObject responseRes = jObj.getJSONObject("ResponseResult");
                String errorCode = responseRes.getString("ErrorCode");
                // Only ErrorCode 0 fills the list. A null response, another code or a JSON error
                // returns whatever was added so far, often nothing.
                if (Integer.parseInt(errorCode) == 0)
                {
                    JSONArray jArr = responseRes.getJSONArray("Result");
                    JSONObject jObj2 = null;
                    for (int x=0; x<jArr.length(); x++) {
                        jObj2 =  jArr.getJSONObject(x);
                        AutoNameModel model = new AutoNameModel();
                        model.setName(jObj2.getString("ObjectName"));
                        result.add(model);
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        return result;
    }
}
