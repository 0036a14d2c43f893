/*
 * Fetches the drawer menu allowed for the current user and turns it into a flat list of DrawerItem
 * rows. Creating a GetMenu sends the request at once through CallServiceTask, which hands the raw
 * response back to onTaskComplete; the parsed list then goes to the OnGetMenuCompleted listener.
 * The server's ErrorCode picks the outcome. 0 builds the list, and 501 clears the shared
 * Constants.Json and records the role error before showing the message. 3 opens LoginActivity, and
 * any other code shows the server message. A null response does nothing, so the listener is not
 * called.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.recyclerView.recyclerViewClasses.DrawerItem;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class GetMenu implements AsyncTaskCompleteListener<String> {
    private static final String GET_MENU = "GetMenuByUserRight";
    private final Context mContext;
    private final OnGetMenuCompleted listener;

    /**
     * Each new instance sends one request. The context must stay usable until the response
     * returns, because it is later used to show dialogs and start an activity.
     */
    public GetMenu(Context context, OnGetMenuCompleted onGetMenuCompleted) {
        this.mContext = context;
        this.listener = onGetMenuCompleted;
        new CallServiceTask(mContext, GET_MENU, null, "GET", "", this).execute();
    }

    private void handleGetMenuResult(String result) {
        if (result != null) {
            JSONObject jsonObj = JSONParsing.getJsonObj(result);
            try {
                JSONObject responseResObj = jsonObj.getJSONObject("ResponseResult");
                int errorCode = Integer.parseInt(responseResObj.getString("ErrorCode"));
                if (errorCode == 501) {
                    // Role error
                    Constants.Json = null;
                    Constants.RoleError = 501;
                    Common.alertDialog(responseResObj.getString("Message"), mContext);
                } else if (errorCode == 0) {
                    JSONArray resultArr = responseResObj.getJSONArray("Result");
                    ArrayList<DrawerItem> menuItemList = new ArrayList<>();
                    // Every item, parent or child, gets the drawable at index 1 of drawerIcons;
                    // the Icon string from the server is stored separately on each item.
                    TypedArray menuIcons = mContext.getResources().obtainTypedArray(R.array.drawerIcons);
                    if (resultArr != null) {

                        for (int i = 0; i < resultArr.length(); i++) {
                            // This try covers one parent group. If a key is missing before the
                            // parent is added, the whole group is dropped. If a submenu fails
                            // after that, the parent and its earlier submenus stay and the rest of
                            // that group is skipped.
                            try {
                                JSONObject parentMenu = resultArr.getJSONObject(i);
                                DrawerItem situationMenuItem = new DrawerItem(parentMenu.getString("ParentMenuName"),
                                        menuIcons.getDrawable(1), parentMenu.getInt("ParentID"), true);
                                situationMenuItem.setIconStringRes(parentMenu.getString("Icon"));

                                JSONArray menuArr = parentMenu.getJSONArray("SubMenu");
                                // Each parent goes before its own submenus. For example, parent,
                                // sub A, sub B, then the next group.
                                menuItemList.add(situationMenuItem);

                                for (int u = 0; u < menuArr.length(); u++) {
                                    JSONObject object = menuArr.getJSONObject(u);
                                    DrawerItem menuItem = new DrawerItem(object.getString("SubMenuName"),
                                            menuIcons.getDrawable(1), object.getInt("SubID"), false);
                                    menuItem.setIconStringRes(object.getString("Icon"));

                                    menuItemList.add(menuItem);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The TypedArray from obtainTypedArray must be recycled once the drawables are
                    // taken. The listener still gets the list, which is empty when Result has no
                    // entries.
                    menuIcons.recycle();
                    listener.onGetMenuCompleted(menuItemList);
                } else if (errorCode == 3) {
                    // Code 3 opens the login screen without calling the listener.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Common.alertDialog(responseResObj.getString("Message"), mContext);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskComplete(String result) {
        handleGetMenuResult(result);
    }

    public interface OnGetMenuCompleted {
        void onGetMenuCompleted(ArrayList<DrawerItem> menuItems);
    }
}
