/*
 * Collects one step of an infrastructure acceptance record: four labelled photos, a capacity
 * value, a note and a location string. It then either uploads them through the base class or
 * stores them in Realm for later upload. onCreate registers the image label-to-slot map, the step
 * number and the image limit with the base, and takes the starting location from the arguments.
 * onCreateView binds the views once and, when isUpdate is set, fills them from
 * mAcceptanceInfrastructureModel. The upload and save menu actions both check images, capacity and
 * location before copying the view values into the shared model.
 */
package v2.rad.inf.mobimap.fragment.acceptance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.model.ImageBase;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.GetLocationActivity;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentAcceptanceDetail extends FragmentAcceptanceBase implements View.OnClickListener {
    private static final int MIN_IMAGE = 3;
    /**
     * Both upload paths need at least this many images in mImageList, so every labelled slot has
     * to be filled.
     */
    private static final int MAX_IMAGE = 4;
    private static final int STEP_NUMBER = 2;
    /**
     * Image titles are mapped to slots 0 to 3 in onCreate.
     */
    private static final String LABEL_IMAGE_1 = "tongquan";
    private static final String LABEL_IMAGE_2 = "bentrong";
    private static final String LABEL_IMAGE_3 = "coupler";
    private static final String LABEL_IMAGE_4 = "congsuat";

    /**
     * Not assigned in this class. onUploadLater returns early when it is null. It supplies the
     * plan code and name for new records and is the key passed to the existing-record check.
     */
    public CodeTDModel mCodeTDModel;
    /**
     * When true, mAcceptanceInfrastructureModel must be non-null before onCreateView, since it is
     * read there, and the save-for-later menu item is hidden.
     */
    public boolean isUpdate = false;
    public AcceptanceInfrastructureModel mAcceptanceInfrastructureModel;

    @BindView(R.id.edt_input_capacity) EditText mEdtInputCapacity;
    @BindView(R.id.txt_input_location) TextView mEdtInputLocation;
    @BindView(R.id.edt_note) EditText mEdtNote;

    private static final String TITLE_GET_LOCATION_ACTIVITY = "Chọn vị trí";

    /**
     * Text shown in the location field and stored as latlng. It is replaced by the "Location"
     * argument in onCreate and by each picker result.
     */
    private String locationUpload = "0,0";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        HashMap<String, Integer> mapPosImage = new HashMap<>();
        mapPosImage.put(LABEL_IMAGE_1, 0);
        mapPosImage.put(LABEL_IMAGE_2, 1);
        mapPosImage.put(LABEL_IMAGE_3, 2);
        mapPosImage.put(LABEL_IMAGE_4, 3);

        setMapPositionImage(mapPosImage);
        setStepNumber(STEP_NUMBER);
        setMaxImage(MAX_IMAGE);
        onAcceptanceModelEvent(new AcceptanceInfrastructureModel("","","","","","",""));

        //ap dụng location mới
        String location = getArguments().getString("Location");
        this.locationUpload = location;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in mView, so binding, the image list reset and the click listener
        // happen only once; later calls only refresh the model and the location text.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);

            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            mImageList = new ArrayList<>();

            mEdtInputLocation.setOnClickListener(this);
        }

        // This runs on every onCreateView, so in update mode the views and image list are refilled
        // from the model each time the view is shown.
        if (isUpdate) {
            loadModelToStep(mAcceptanceInfrastructureModel);
            mtdName = mAcceptanceInfrastructureModel.gettdName();
        } else {
            mAcceptanceInfrastructureModel = new AcceptanceInfrastructureModel();
            mtdName = mCodeTDModel != null ? mCodeTDModel.getName() : "";
        }

        // Writes the last kept location back into the field, so a picked location survives
        // recreation of the view.
        mEdtInputLocation.setText(this.locationUpload); //set mặc định

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadModelToStep(AcceptanceInfrastructureModel acceptanceModel) {
        mEdtNote.setText(acceptanceModel.getNote());
        mEdtInputCapacity.setText(acceptanceModel.getPower());


        try {
            // getImages() is a JSON array of objects with "title" and "link"; for example
            // [{"title":"coupler","link":"x"}] gives one ImageBase titled coupler. A parse error
            // skips updateDataStep but leaves the note and capacity already set.
            JSONArray jsonArray = new JSONArray(acceptanceModel.getImages());
            mImageList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                ImageBase imgBase = new ImageBase(jsonObj.getString("title"), jsonObj.getString("link"), null, null);
                mImageList.add(imgBase);
            }

            updateDataStep();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_input_location) {
            Intent intent = new Intent(getActivity(), GetLocationActivity.class);
            intent.putExtra("title", TITLE_GET_LOCATION_ACTIVITY);
            intent.putExtra("Location", locationUpload);
            // onActivityResult does not check the request code 242; it reacts to any result
            // carrying GetLocationActivity.RESULT_LOCATION.
            startActivityForResult(intent, 242);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is dereferenced once the result code matches, so that code must arrive with a
        // non-null intent.
        if (resultCode == GetLocationActivity.RESULT_LOCATION && data.getStringExtra("Result") != null) {

            String _result = data.getStringExtra("Result");
            this.locationUpload = _result;
            mEdtInputLocation.setText(_result);
        }
    }

    /**
     * Returns true when the capacity is invalid, after showing a dialog. Text is invalid if it is
     * empty, longer than 10 characters, or rejected by Float.parseFloat. For example "12.5"
     * passes, "12,5" fails parsing, and "12345678901" fails the length check.
     */
    private boolean checkInputCapacity(String strVal) {
        if (TextUtils.isEmpty(strVal)) {
            showCheckInfoDialog(UtilHelper.getStringRes(R.string.msg_acceptance_not_input_capacity));
            return true;
        } else {
            int numCharInput = strVal.length();
            if (numCharInput > 10) {
                showCheckInfoDialog(UtilHelper.getStringRes(R.string.msg_acceptance_input_over_limit_capacity));
                return true;
            } else {
                try {
                    Float f = Float.parseFloat(strVal);
                } catch (NumberFormatException e) {
                    System.err.println("NumberFormatException: " + e.getMessage());
                    showCheckInfoDialog(UtilHelper.getStringRes(R.string.msg_input_capacity));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onUploadCompleted(String alertMsg) {
        // Notifies the listener before the base handles the alert message.
        mListener.onUploadCompleted();
        super.onUploadCompleted(alertMsg);
    }

    private void showCheckInfoDialog(String msg) {
        Common.showDialog(getActivity(),
                msg,
                UtilHelper.getStringRes(R.string.lbl_ok),
                null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checklist, menu);

        // In update mode only the save item is hidden; upload stays available.
        if (isUpdate) {
            MenuItem uploadItem = menu.findItem(R.id.action_upload);
            MenuItem saveItem = menu.findItem(R.id.action_save);
            saveItem.setVisible(!isUpdate);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Ignores menu clicks within 300 ms of the last handled one. For example, with last=1000
        // and now=1500, elapsed is 500, the action runs, and last becomes 500+1000=1500, the
        // current clock.
        long elapsedMillis = SystemClock.elapsedRealtime() - lastClickMillis;
        if (elapsedMillis > 300) {
            int id = menuItem.getItemId();
            if (id == R.id.action_upload) {
                onStartUpload();
            } else if (id == R.id.action_save) {
                onUploadLater();
            }
            lastClickMillis = elapsedMillis + lastClickMillis;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Saves the record to Realm for later upload and does nothing when mCodeTDModel is null. The
     * checks run in order: note, images, capacity, location. The first failure shows its message
     * and stops the save.
     */
    private void onUploadLater() {
        if (mCodeTDModel != null) {
            if (!isUpdate && mCodeTDModel.getName() != null) {
                mAcceptanceInfrastructureModel.setPlanCode(mCodeTDModel.getPlans());
                mAcceptanceInfrastructureModel.settdName(mCodeTDModel.getName());
            }

            String checkNote = checkNoteInput(mEdtNote.getText().toString());
            // A non-empty result from checkNoteInput is the error text to show.
            if(!TextUtils.isEmpty(checkNote)) { // có lỗi
                //SHOW MSG Ở ĐÂY
                Common.showDialog(getActivity(),
                        checkNote,
                        getString(R.string.lbl_ok),
                        null);
            }
            else {

                if (mImageList.size() < MAX_IMAGE) {
                    showCheckInfoDialog(UtilHelper.getStringRes(R.string.msg_acceptance_not_choice_full_image));
                } else if(checkInputCapacity(mEdtInputCapacity.getText().toString())) {
                    // checkInputCapacity already shows the dialog
                } else if (TextUtils.isEmpty(mEdtInputLocation.getText().toString())) {
                    showCheckInfoDialog(UtilHelper.getStringRes(R.string.msg_acceptance_not_choice_location));
                } else {
                    mAcceptanceInfrastructureModel.setLatlng(mEdtInputLocation.getText().toString());
                    mAcceptanceInfrastructureModel.setPower(mEdtInputCapacity.getText().toString());
                    mAcceptanceInfrastructureModel.setNote(mEdtNote.getText().toString());

                    RealmController realmController = RealmController.with(getActivity());

                    // If a record for this mCodeTDModel is already stored, the write is skipped
                    // and a toast shows its name instead.
                    if (!realmController.isAcceptanceExists(mCodeTDModel)) {
                        Realm realm = realmController.getRealm();
                        // Object creation and all setters run inside one transaction, and the
                        // listener is told only after the commit.
                        realm.beginTransaction();

                        // Tạo object lưu trữ vào database
                        AcceptanceUploadLaterRealm acceptanceRealm = realm.createObject(
                                AcceptanceUploadLaterRealm.class,
                                AcceptanceUploadLaterRealm.generateId());

                        acceptanceRealm.setPlanCode(mCodeTDModel.getPlans());
                        acceptanceRealm.setTdName(mCodeTDModel.getName());
                        acceptanceRealm.setAcceptanceInfrastructureModel(mAcceptanceInfrastructureModel);
                        acceptanceRealm.setImages(mImageList);

                        realm.commitTransaction();

                        if (mListener != null)
                            mListener.onUploadLater();
                    } else {
                        Toast.makeText(getActivity(),
                                UtilHelper.getStringRes(R.string.msg_acceptance_exists, mCodeTDModel.getName()),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Uploads at once. All images are wrapped in a single PopBase with empty strings. After the
     * image, capacity and location checks, the model is filled from the views and handed with its
     * note to the base startUpload. Unlike saving, this path runs no note check.
     */
    private void onStartUpload() {
        List<PopBase> popBaseList = new ArrayList<>();
        popBaseList.add(new PopBase("", "", mImageList));

        // In update mode the model keeps the plan code and name it was loaded with.
        if (!isUpdate && mCodeTDModel != null && mCodeTDModel.getName() != null) {
            mAcceptanceInfrastructureModel.setPlanCode(mCodeTDModel.getPlans());
            mAcceptanceInfrastructureModel.settdName(mCodeTDModel.getName());
        }

        if (mImageList.size() < MAX_IMAGE) {
            showCheckInfoDialog(UtilHelper.getStringRes(R.string.msg_acceptance_not_choice_full_image));
        } else if(checkInputCapacity(mEdtInputCapacity.getText().toString())) {
            // checkInputCapacity already shows the dialog
        } else if (TextUtils.isEmpty(mEdtInputLocation.getText().toString())) {
            showCheckInfoDialog(UtilHelper.getStringRes(R.string.msg_acceptance_not_choice_location));
        } else {
            mAcceptanceInfrastructureModel.setLatlng(mEdtInputLocation.getText().toString());
            mAcceptanceInfrastructureModel.setPower(mEdtInputCapacity.getText().toString());
            mAcceptanceInfrastructureModel.setNote(mEdtNote.getText().toString());

            startUpload(mAcceptanceInfrastructureModel, popBaseList, mAcceptanceInfrastructureModel.getNote());
        }
    }
}
