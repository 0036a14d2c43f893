/*
 * Static helpers used across the app's screens. Dialog helpers skip showing on an activity that is
 * finishing. Input filters are appended to an EditText's existing filters. Parsing helpers fall
 * back to 0, "" or (0, 0) instead of throwing, except roundDecimal. Photo-slot helpers find photos
 * by label through a step's label-to-position map. The saved-for-later checks open the default
 * Realm and close it again on each call.
 */
package v2.rad.inf.mobimap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.custom.ImageControl.ImageModel;
import fpt.inf.rad.core.custom.ShowImageDialog;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.realm.Realm;
import io.realm.RealmObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.fragment.container.FragmentContainerBase;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBase;
import v2.rad.inf.mobimap.import_peripheral_controll.model.RealmPeripheralControl;
import v2.rad.inf.mobimap.model.containerModel.RealmContainer;
import v2.rad.inf.mobimap.model.peripheralModel.RealmPeripheral;
import v2.rad.inf.mobimap.model.popModel.RealmPop;

/**
 * Shared helpers of the app's screens: dialogs, network and session checks, input filters and
 * number formats, coordinates, checklist photo slots, switches, "saved for later" checks and
 * preferences.
 */
public class Common {
    /** Characters the map service can't take in free text. */
    private static final String BLOCKED_CHARACTERS = "\"'\\<>;&|^~`";

    // region Dialogs

    public static void showDialog(Context context, CharSequence message) {
        // Uses the OK label and no listener, which the next overload turns into a plain dismiss.
        showDialog(context, message, context.getString(R.string.lbl_ok), null);
    }

    public static void showDialog(Context context, CharSequence message, String okLabel,
                                  DialogInterface.OnClickListener okListener) {
        // Skipped only when the context is an activity that is finishing. Any other context always
        // shows the dialog.
        if (isFinishing(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.lbl_notification)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okLabel, okListener == null ? (dialog, which) -> dialog.dismiss() : okListener)
                .show();
    }

    public static void showDialogNotification(Context context, CharSequence message) {
        showDialog(context, message);
    }

    /**
     * Unlike showDialog, this one can be cancelled with back or an outside tap, and its button
     * always reads OK.
     */
    public static void alertDialog(CharSequence message, Context context) {
        if (isFinishing(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.lbl_notification)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.lbl_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showDialogTwoButton(Context context, CharSequence message,
                                           String okLabel, DialogInterface.OnClickListener okListener,
                                           String cancelLabel, DialogInterface.OnClickListener cancelListener) {
        twoButtons(context, message, okLabel, okListener, cancelLabel, cancelListener).setCancelable(true).show();
    }

    public static void showDialogTwoButtonNonCancelable(Context context, CharSequence message,
                                                        String okLabel, DialogInterface.OnClickListener okListener,
                                                        String cancelLabel, DialogInterface.OnClickListener cancelListener) {
        twoButtons(context, message, okLabel, okListener, cancelLabel, cancelListener).setCancelable(false).show();
    }

    /**
     * Leaves cancelable unset so that each of the two callers above chooses it. A null listener on
     * either button just closes the dialog.
     */
    private static AlertDialog.Builder twoButtons(Context context, CharSequence message,
                                                  String okLabel, DialogInterface.OnClickListener okListener,
                                                  String cancelLabel, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.lbl_notification)
                .setMessage(message)
                .setPositiveButton(okLabel, okListener)
                .setNegativeButton(cancelLabel, cancelListener);
    }

    public static void showDialogThreeButton(Context context, CharSequence message,
                                             String firstLabel, DialogInterface.OnClickListener firstListener,
                                             String secondLabel, DialogInterface.OnClickListener secondListener,
                                             String thirdLabel, DialogInterface.OnClickListener thirdListener) {
        if (isFinishing(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.lbl_notification)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(firstLabel, firstListener)
                .setNegativeButton(secondLabel, secondListener)
                .setNeutralButton(thirdLabel, thirdListener)
                .show();
    }

    /**
     * The session was lost on the server: the message, then back to the login screen.
     */
    public static void showDialogReLogin(Context context, String message) {
        // Not cancelable, so the only way out is the re-login button.
        if (isFinishing(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.lbl_notification)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.lbl_relogin, (dialog, which) -> {
                    // The dialog is dismissed before the hard logout leaves the screen.
                    dialog.dismiss();
                    CoreUtilHelper.hardLogout(context);
                })
                .show();
    }

    /** A failed request: the message, with a hint when the device is offline. */
    public static void checkConnectFailure(Context context, String message) {
        // The offline hint is added on a new line only when no network is connected at this
        // moment.
        if (!isNetworkAvailable(context)) {
            message = message + "\n" + context.getString(R.string.msg_check_internet);
        }
        showDialog(context, message);
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog showProgressBar(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // The dialog is returned even when it was not shown, so the caller can always call dismiss
        // on it.
        if (!isFinishing(context)) dialog.show();
        return dialog;
    }

    public static void showFragmentDialog(FragmentManager manager, DialogFragment dialog, String tag) {
        // The tag keeps a second copy from being added while one is present.
        // commitAllowingStateLoss lets it be added after the state was saved, at the risk of
        // losing it on restore.
        if (manager.findFragmentByTag(tag) == null) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        // The keyboard is hidden only if some view has focus, because the window token comes from
        // that view.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel. For example, 16 dp at density 1.5 gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    private static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
    // endregion

    // region Network and session

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Logs out on the server, then back to the login screen (see CoreUtilHelper.logout). */
    public static void logout(Context context) {
        CoreUtilHelper.logout(context);
    }

    public static String checkIsBearerToken(String token) {
        return CoreUtilHelper.checkIsBearerToken(token == null ? "" : token);
    }

    public static boolean isURL(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean isJSONValid(String text) {
        return !TextUtils.isEmpty(text) && CoreUtilHelper.isJSONValid(text);
    }
    // endregion

    // region Input and format

    /** Drops the characters the map service can't take from what is typed. */
    public static void filterEditText(EditText editText) {
        // Returns null to accept the typed text unchanged, or the kept characters when something
        // was dropped. Typing a'b gives "ab". Surrogate halves are dropped too, which removes
        // characters outside the Basic Multilingual Plane, such as most emoji.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (BLOCKED_CHARACTERS.indexOf(c) >= 0 || Character.isSurrogate(c)) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            return changed ? kept.toString() : null;
        };
        // Appending keeps filters already set, such as a length limit. Each call adds one more
        // filter.
        editText.setFilters(appendFilter(editText.getFilters(), filter));
    }

    /** A decimal number field: digits and one decimal point. */
    public static void implementDecimalPoint(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Rebuilds the whole text as it would be after the edit: what comes before the change,
            // the inserted text, then what comes after.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // "12.5", ".5" and "5." pass, while "1.2.3" or a letter is refused by returning "",
            // which drops the insert. An edit that empties the field is always allowed.
            return result.isEmpty() || result.matches("\\d*(\\.\\d*)?") ? null : "";
        };
        editText.setFilters(appendFilter(editText.getFilters(), filter));
    }

    private static InputFilter[] appendFilter(InputFilter[] filters, InputFilter filter) {
        // A new array is built, because the array returned by getFilters is then set back as a
        // whole.
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = filter;
        return all;
    }

    public static boolean isNumeric(String text) {
        return text != null && CoreUtilHelper.isNumeric(text.trim());
    }

    public static boolean isInteger(String text) {
        try {
            // A null text throws and is caught, so it gives false. " 42 " is true and "4.2" is
            // false.
            Integer.parseInt(text.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The number in the text, or 0. */
    public static int parseInt(String text) {
        try {
            // "abc", null and an overflowing "2147483648" all give 0, so 0 can't tell a real zero
            // from a failure.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double roundDecimal(String number, int places) {
        // Rounds half up: ("2.345", 2) gives 2.35. A non-number or null throws here, since nothing
        // is caught.
        return new BigDecimal(number.trim()).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** "-1" stands for an empty value. */
    public static String checkIsEmpty(String text) {
        return TextUtils.isEmpty(text) ? "-1" : text;
    }

    public static boolean isEmpty(EditText editText) {
        return editText == null || TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /** A cable name as one path segment of a map-service request. */
    public static String formatRequestCableName(String cableName) {
        // Trims, then percent-encodes everything except unreserved characters, so "A 1/2" becomes
        // "A%201%2F2" and stays one segment. Null becomes "".
        return Uri.encode(cableName == null ? "" : cableName.trim());
    }

    /** The text of an object or cable QR label: "code@cap@type", as the map's QR scan reads it. */
    public static String formatInfoQrCode(String code, int cap, String type) {
        // For example, ("C1", 12, "ODF") gives "C1@12@ODF".
        return code + "@" + cap + "@" + type;
    }

    public static String GetAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, but "" is returned if it isn't.
            return "";
        }
    }

    /** The version number the server compares: the leading "x.y.z" of the version name. */
    public static String GetAppVersion(String versionName) {
        if (versionName == null) return "";
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\d+(\\.\\d+)*").matcher(versionName);
        // "2.3.1-debug" gives "2.3.1" and "v10" gives "10". A name with no digit is returned
        // unchanged.
        return matcher.find() ? matcher.group() : versionName;
    }
    // endregion

    // region Coordinates

    /** "lat,lng", with or without brackets, as a LatLng; (0, 0) when it can't be read. */
    public static LatLng convertLatLng(String text) {
        try {
            // "(10.5, 106.7)" gives 10.5 and 106.7. A missing second part, a non-number or null
            // throws and is caught, giving (0, 0).
            String[] parts = text.replace("(", "").replace(")", "").split(",");
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (Exception e) {
            return new LatLng(0, 0);
        }
    }

    public static String convertLatlngToString(LatLng latLng) {
        // Uses Java's default double text, so 10.0 is written as "10.0".
        return latLng == null ? "" : latLng.latitude + "," + latLng.longitude;
    }
    // endregion

    // region Checklist photo slots

    /** The label of the photo slot at the position, from the step's label-to-slot map; "" if none. */
    public static String getLabelImage(int position, Map<String, Integer> mapPositionImage) {
        // Scans every entry, since the map goes from label to position. The first match in the
        // map's iteration order wins. The null check keeps an entry with no position from throwing
        // while it is unboxed.
        for (Map.Entry<String, Integer> entry : mapPositionImage.entrySet()) {
            if (entry.getValue() != null && entry.getValue() == position) return entry.getKey();
        }
        return "";
    }

    /** The photo with the label, or null. */
    public static ImageBase getImage(String label, List<ImageBase> images) {
        if (images == null || label == null) return null;
        for (ImageBase image : images) {
            // Comparing from the label side lets photos with a null label be passed over without
            // throwing. The first match wins.
            if (label.equals(image.getLabel())) return image;
        }
        return null;
    }

    public static boolean isLabelExisting(String label, List<ImageBase> images) {
        return getImage(label, images) != null;
    }

    /** A new photo for a label already in the list replaces the old one in place. */
    public static void updatePathFormat(ImageBase image, List<ImageBase> images) {
        // When no photo has the label, nothing changes and the new photo is not added.
        ImageBase old = getImage(image.getLabel(), images);
        if (old != null) {
            old.setPath(image.getPath());
            old.setPathFormat(image.getPathFormat());
            // The link is copied as well, so a new photo that has no link yet makes the slot a
            // device-only photo again, to be uploaded on the next save.
            old.setLink(image.getLink());
        }
    }

    /** After an upload the photo keeps the image store's key as its link. */
    public static void updateLink(String label, String link, List<ImageBase> images) {
        ImageBase image = getImage(label, images);
        if (image != null) image.setLink(link);
    }

    public static int getNumberImageValid(List<ImageBase> images) {
        int count = 0;
        if (images != null) {
            for (ImageBase image : images) {
                // Null entries and photos that report themselves empty are not counted.
                if (image != null && image.isNotEmpty()) count++;
            }
        }
        return count;
    }

    public static String isNumberImagePickInvalid(Context context, FragmentPopBase fragment, int minImage) {
        // Reads the fragment's own photo list.
        return checkNumberImage(context, fragment.mImageList, minImage);
    }

    public static String isNumberImagePickInvalid(Context context, FragmentContainerBase fragment, int minImage) {
        return checkNumberImage(context, fragment.mImageList, minImage);
    }

    private static String checkNumberImage(Context context, List<ImageBase> images, int minImage) {
        // "" means there are enough photos. With 2 valid photos and a minimum of 3, the message is
        // returned.
        if (getNumberImageValid(images) < minImage) {
            return context.getString(R.string.msg_min_image, minImage);
        }
        return "";
    }

    /** After a confirmation the photo of the slot leaves the list and the slot shows its add button again. */
    public static void cancelImage(Context context, int position, List<ImageBase> images,
                                   Map<String, Integer> mapPositionImage,
                                   ImageView addButton, ImageView imageView, ImageView cancelButton) {
        showDialogTwoButton(context, context.getString(R.string.msg_confirm_delete_image),
                context.getString(R.string.lbl_ok), (dialog, which) -> {
                    // The photo is found through the slot's label. The slot's views are cleared
                    // even when no photo matched.
                    ImageBase image = getImage(getLabelImage(position, mapPositionImage), images);
                    if (image != null) images.remove(image);
                    clearImageToView(context, addButton, imageView, cancelButton);
                },
                context.getString(R.string.lbl_cancel), (dialog, which) -> dialog.dismiss());
    }

    /** With confirm false the slot's views are cleared at once and the caller handles the list. */
    public static void cancelImage(Context context, int position, List<ImageBase> images,
                                   Map<String, Integer> mapPositionImage, ImageView addButton,
                                   ImageView imageView, ImageView cancelButton, boolean confirm) {
        if (confirm) {
            cancelImage(context, position, images, mapPositionImage, addButton, imageView, cancelButton);
        } else {
            clearImageToView(context, addButton, imageView, cancelButton);
        }
    }

    public static void clearImageToView(Context context, ImageView addButton, ImageView imageView, ImageView cancelButton) {
        // Each view is null-checked, so a slot may lack any of the three.
        if (addButton != null) addButton.setVisibility(View.VISIBLE);
        if (imageView != null) {
            // Removing the drawable lets the hidden view drop its bitmap.
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
        if (cancelButton != null) cancelButton.setVisibility(View.GONE);
    }

    public static ArrayList<ImageBase> parseJsonArrayImage(JSONArray array) {
        // A null array gives an empty list, not null.
        ArrayList<ImageBase> images = new ArrayList<>();
        if (array == null) return images;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                // Missing keys become "" through optString. The values go to the constructor in
                // the order title, link, pathFormat, path.
                ImageBase image = new ImageBase(object.optString("title"), object.optString("link"),
                        object.optString("pathFormat"), object.optString("path"));
                images.add(image);
            } catch (JSONException e) {
                // An entry that is not an object is skipped, and the rest are still read.
                e.printStackTrace();
            }
        }
        return images;
    }

    /** Shows the photo full screen: the local file if there is one, else its link. */
    public static void viewImageNew(Context context, ImageBase image, String token) {
        if (image == null) return;
        ImageModel model = image.toImageModel();
        // The link is used only when the photo gave no URL of its own, that is, when there is no
        // local file.
        if (TextUtils.isEmpty(model.getUrl()) && !TextUtils.isEmpty(image.getLink())) {
            model.setUrl(image.getLink());
            model.setUrlOrigin(image.getLink());
        }
        new ShowImageDialog(context, model).show();
    }

    public static void viewImageNew(Context context, String link, String token) {
        ImageModel model = new ImageModel();
        model.setUrl(link);
        model.setUrlOrigin(link);
        new ShowImageDialog(context, model).show();
    }
    // endregion

    // region Switches

    public static String getSwitchValue(CompoundButton switchView) {
        // The checklist stores switches as "1" for on and "0" for off.
        return switchView.isChecked() ? "1" : "0";
    }

    public static void setSwitchValue(CompoundButton switchView, String value) {
        Constants.setDataToSwitch(switchView, value);
    }
    // endregion

    // region Checklists saved for later (Realm)

    public static boolean isPopStoreInLocal(Context context, String checkListId, String username) {
        return isStoreInLocal(RealmPop.class, checkListId, username);
    }

    public static boolean isContainerStoreInLocal(Context context, String checkListId, String username) {
        return isStoreInLocal(RealmContainer.class, checkListId, username);
    }

    public static boolean isPeripheralStoreInLocal(Context context, String checkListId, String username) {
        return isStoreInLocal(RealmPeripheral.class, checkListId, username);
    }

    public static boolean isPeripheralControlStoreInLocal(Context context, String checkListId, String username) {
        return isStoreInLocal(RealmPeripheralControl.class, checkListId, username);
    }

    private static <E extends RealmObject> boolean isStoreInLocal(Class<E> clazz, String checkListId, String username) {
        // Each check opens the default Realm instance. finally closes it even when the query
        // throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            // Both the checklist id and the user must match, so the same checklist saved by
            // another user on this device does not count. The field names must match those of each
            // Realm class.
            return realm.where(clazz).equalTo("checkListID", checkListId).equalTo("username", username).findFirst() != null;
        } finally {
            realm.close();
        }
    }
    // endregion

    // region Preferences

    public static void savePreferences(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void savePreferences(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String loadSavedPreferences(Context context, String key) {
        // A missing key gives "".
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void savePreference(Context context, String key, String value, String preferencesName) {
        // A named preferences file, private to the app, kept apart from the default preferences
        // above.
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String loadPreference(Context context, String key, String preferencesName) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
    // endregion
}
