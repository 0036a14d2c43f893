/*
 * Test screen that picks media files, fetches upload tokens for two storage service versions and
 * tries several upload paths. onCreate binds the views, wires the click handlers in bindEvent,
 * then requests a V1 and a V2 token; their success callbacks store the tokens in tokenV1 and
 * tokenV2 and show them on screen. Picking goes through pickImage, which records the slot in
 * imageIndex, and onActivityResult, which uses that slot to insert the chosen file's path into
 * imageList. Each upload button reads imageList and the current token at click time, so what it
 * sends depends on which picks and token callbacks have already happened. The component button
 * instead runs an RxJava chain that removes entries whose isEmpty() is true from a history record
 * and only logs its progress.
 */
package v2.rad.inf.mobimap;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvoria.component_maintenance.callback_view.CompMainDetailActivityView;
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel;
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceDetailChecklistModel;
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData;
import com.syvoria.ring_truc.activity.RingBackBoneCoreInfoActivity;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.custom.PhotoLayout;
import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.callback.IStorageCallback;
import fpt.inf.rad.core.istorage_v2.model.SettingUploadFile;
import fpt.inf.rad.core.istorage_v2.version.IStorageImageV2;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.listener.OnGetIStorageTokenListener;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.CoreTimeUtils;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.IStorageFileType;
import fpt.inf.rad.core.util.ImageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Overrides initializationTokenIstorage, getToolName and getFileNameLocalImage from its base class
 * and implements the CompMainDetailActivityView callbacks as empty methods.
 */
public class TestActivity extends BaseGetTokenIStorageActivity implements CompMainDetailActivityView {
    @BindView(R.id.txtTokenV1)
    TextView txtTokenV1;
    @BindView(R.id.txtTokenV2)
    TextView txtTokenV2;
    @BindView(R.id.imgSelect1)
    PhotoLayout imgSelect1;
    @BindView(R.id.imgSelect2)
    ImageView imgSelect2;
    @BindView(R.id.imgSelect3)
    ImageView imgSelect3;
    @BindView(R.id.btnUploadV1Callback)
    Button btnUploadV1Callback;
    @BindView(R.id.btnUploadV1Rx)
    Button btnUploadV1Rx;
    @BindView(R.id.btnUploadV2Callback)
    Button btnUploadV2Callback;
    @BindView(R.id.btnUploadV2Rx)
    Button btnUploadV2Rx;

    @BindView(R.id.txtResult)
    TextView txtResult;
    /**
     * Slot chosen by the last pickImage call; onActivityResult reads it to decide where the result
     * goes, and the initial 0 matches no case there.
     */
    private int imageIndex = 0;
    /**
     * Filled by the V1 token listener in onCreate and read by the V1 upload button when clicked,
     * so a click before that callback succeeds uploads with the initial value.
     */
    private String tokenV1 = "";
    /**
     * Written both by the V2 token listener and by initializationTokenIstorage, so whichever runs
     * last wins; the V2 upload buttons read it at click time.
     */
    private String tokenV2 = "";
    @BindView(R.id.btnUploadComponent)
    Button btnUploadComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the ids can be found, and bindEvent must
        // follow bind because it sets listeners on the bound fields, which are null before that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        ButterKnife.bind(this);
        bindEvent();

        //create istorage v1 to generate token v1
        IStorageFactory.create(IStorageVersion.V1).generateTokenIStorage(new OnGetIStorageTokenListener() {
            @Override
            public void onGetIStorageTokenSuccess(String token) {
                Log.i("Tester01", "Success V1 " + token);
                // Stored for later clicks; the error callback only logs, leaving tokenV1
                // unchanged.
                tokenV1 = token;
                txtTokenV1.setText("Token v1:" + token);
            }

            @Override
            public void onGetIStorageTokenError(String error) {
                Log.i("Tester01", "Error V1 " + error);
            }

            @Override
            public void onGetIStorageTokenComplete() {

            }

            @Override
            public void onGetIStorageTokenPrepare() {

            }
        });
        //create istorage v2 to generate token v2
        ((IStorageImageV2) IStorageFactory.create(IStorageVersion.V2)).generateTokenIStorage(new OnGetIStorageTokenListener() {
            @Override
            public void onGetIStorageTokenSuccess(String token) {
                Log.i("Tester01", "Success V2 " + token);
                // The V2 request was made with the VIDEO file type and the string "Unknowns"; on
                // success this may replace a token already set by initializationTokenIstorage.
                tokenV2 = token;
                txtTokenV2.setText("Token v2:" + token);
            }

            @Override
            public void onGetIStorageTokenError(String error) {
                Log.i("Tester01", "Error V2 " + error);
            }

            @Override
            public void onGetIStorageTokenComplete() {

            }

            @Override
            public void onGetIStorageTokenPrepare() {

            }
        },IStorageFileType.VIDEO.getType(),"Unknowns");
    }

    private void bindEvent() {

        // Receives tokenV2 as it stands when bindEvent runs, which is before onCreate issues
        // either token request, so later token updates do not reach this view through this call.
        imgSelect1.setImageModel(true, tokenV2, new ImageBase("label", "image.jpg"), true);
        imgSelect1.setOptionClickTakePhoto(1, 4);
        // Only the second slot is wired to the picker here; the third view opens a separate
        // activity instead.
        imgSelect2.setOnClickListener(view -> pickImage(2));
        imgSelect3.setOnClickListener(view -> {
            startActivity(new Intent(this, RingBackBoneCoreInfoActivity.class));
        });
        btnUploadComponent.setOnClickListener(v -> {
            List<CompCriteriaHistoryData> list = new ArrayList<>();
            CompCriteriaHistoryData historyData = new CompCriteriaHistoryData();
            // At least two picked entries are needed because indexes 0 and 1 are read next; with
            // fewer, a toast is shown and the chain is never built.
            if (imageList.size() < 2) {
                Toast.makeText(this, "Pick two images first", Toast.LENGTH_SHORT).show();
                return;
            }
            historyData.getImage(1).add(imageList.get(0));
            historyData.getImage(1).add(imageList.get(1));
            list.add(historyData);
            // The outer flatMap turns the one-element list into a stream of its records, each
            // record passes through an inner stream, toList gathers them back into one list, and
            // flatMapObservable emits that list once to the logging observer.
            Observable.just(list).flatMap(new Function<List<CompCriteriaHistoryData>, ObservableSource<CompCriteriaHistoryData>>() {
                @Override
                public ObservableSource<CompCriteriaHistoryData> apply(List<CompCriteriaHistoryData> list) throws Exception {
                    return Observable.fromIterable(list).flatMap(new Function<CompCriteriaHistoryData, Observable<CompCriteriaHistoryData>>() {
                        @Override
                        public Observable<CompCriteriaHistoryData> apply(CompCriteriaHistoryData data) throws Exception {

                            // subscribeOn(Schedulers.io()) makes this emitter run on an io thread
                            // regardless of its position after observeOn, while observeOn moves
                            // the following flatMap onto the main thread.
                            return Observable.create((ObservableOnSubscribe<List<ImageBase>>) emitter -> {
                                ArrayList<ImageBase> imageBases = data.getImage(1);
                                for (int i = 0; i < imageBases.size(); i++) {
                                    // Decrementing i after a removal rechecks the index the next
                                    // entry shifted into; for [empty, empty, a] both empties are
                                    // removed, where a plain loop would skip the second.
                                    if (imageBases.get(i).isEmpty()) {
                                        imageBases.remove(i);
                                        i--;
                                    }
                                }
                                emitter.onNext(imageBases);
                                emitter.onComplete();
                            })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(new Function<List<ImageBase>, Observable<CompCriteriaHistoryData>>() {
                                        @Override
                                        public Observable<CompCriteriaHistoryData> apply(List<ImageBase> criteriaImageBases) throws Exception {
                                            // The cleaned list itself is dropped; only the record
                                            // is passed on.
                                            return Observable.just(data);
                                        }
                                    });
                        }
                    });

                }
            }).toList().flatMapObservable(new Function<List<CompCriteriaHistoryData>, Observable<Object>>() {
                @Override
                public Observable<Object> apply(List<CompCriteriaHistoryData> list) throws Exception {
                    // Logs the gathered records, then wraps the whole list as a single Object item
                    // for the observer.
                    Log.d("TestActivity", "flatMapObservable " + list.toString());
                    return Observable.<Object>just(list);
                }
            }).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.d("TestActivity", "singleHistory onSubscribe");
                }

                @Override
                public void onNext(Object o) {
                    Log.d("TestActivity", "singleHistory onNext");
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("TestActivity", "singleHistory onError");
                }

                @Override
                public void onComplete() {
                    Log.d("TestActivity", "singleHistory onComplete");
                }
            });
        });
        btnUploadV1Callback.setOnClickListener(v -> Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show());

        // Reads imageList and tokenV1 at click time and subscribes without choosing schedulers
        // here, so the threads used depend on the returned observable.
        btnUploadV1Rx.setOnClickListener(v -> IStorageFactory.create(IStorageVersion.V1).sendListFileToIStorageServer(imageList, tokenV1, "test").subscribe(new Observer<List<ImageBase>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ImageBase> imageBases) {
                // Key files are joined one per line with a trailing newline; keys k1 and k2 give
                // k1, line break, k2, line break.
                StringBuilder builder = new StringBuilder();
                for (ImageBase i : imageBases) {
                    builder.append(i.getKeyFile());
                    builder.append("\n");
                }
                txtResult.setText(builder);
            }

            @Override
            public void onError(Throwable e) {
                // Errors only print a stack trace, so txtResult keeps its previous text.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));
        btnUploadV2Callback.setOnClickListener(v -> {
            // The V2 callback path takes the token before the list, unlike the Rx calls, plus
            // settings with retry count 10 and the IMAGE file type.
            SettingUploadFile uploadFile =new SettingUploadFile();
            uploadFile.setRetryCount(10);
            ((IStorageImageV2) IStorageFactory.create(IStorageVersion.V2)).sendListFileToIStorageServer(tokenV2, imageList, uploadFile, new IStorageCallback.OnUploadMultipleFilesListener() {
                @Override
                public void onUploadComplete(List<? extends ImageBase> filesUpload, boolean hasError, Map<String, String> failedFiles) {
                    // Only failed entries are logged, one line per key and value of failedFiles;
                    // with no failures nothing is logged here.
                    for (Map.Entry<String, String> entry : failedFiles.entrySet()) {
                        Log.i("tester01", "onUploadComplete: " + hasError + " key: " + entry.getKey() + " v: " + entry.getValue());
                    }
                }

                @Override
                public void onEachUploadResult(ImageBase image, int retryCount, boolean isSuccess, String message) {
                    Log.i("tester01", "onEachUploadResult KeyFile: " + image.getKeyFile() + " retryCount: " + retryCount + " message: " + message + " hasError: " + isSuccess);
                }

                @Override
                public void onStartUpload(List<? extends ImageBase> filesUpload) {
                    Log.i("tester01", "onStartUpload");
                }
            },IStorageFileType.IMAGE,"test");
        });
        // Same shape as the V1 Rx button but through the V2 client with tokenV2 and the VIDEO file
        // type; onNext again lists key files one per line.
        btnUploadV2Rx.setOnClickListener(v -> ((IStorageImageV2) IStorageFactory.create(IStorageVersion.V2)).sendListFileToIStorageServer(imageList, tokenV2, "tesst", IStorageFileType.VIDEO).subscribe(new Observer<List<ImageBase>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ImageBase> imageBases) {
                StringBuilder builder = new StringBuilder();
                for (ImageBase i : imageBases) {
                    builder.append(i.getKeyFile());
                    builder.append("\n");
                }
                txtResult.setText(builder);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    private void pickImage(int i) {
        int permissionCheck = ActivityCompat.checkSelfPermission(this,
                READ_EXTERNAL_STORAGE);

        // Only when READ_EXTERNAL_STORAGE is granted is the slot recorded and the picker launched;
        // otherwise the permission is requested and the pick does not start, so the user taps
        // again after granting.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            imageIndex = i;
            Intent intent = new Intent();
            intent.setType("*/*");
            // The wildcard type plus EXTRA_MIME_TYPES lets the chooser offer both videos and
            // images.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
            intent.setAction(Intent.ACTION_PICK);
            // Request code 11 is the one onActivityResult checks for; the permission request below
            // reuses the same number.
            startActivityForResult(
                    Intent.createChooser(intent, "Select Picture"),
                    11);
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{READ_EXTERNAL_STORAGE},
                    11);
        }
    }

    /**
     * Picked files in insertion order, written by onActivityResult and read by the upload buttons
     * at click time.
     */
    private ArrayList<ImageBase> imageList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or a cancelled pick are ignored.
        if (resultCode == RESULT_OK
                && requestCode == 11) {

            Uri selectedImage = data.getData();
            // The file path, not the content Uri, is what goes into the ImageBase; the Uri is only
            // used for the preview views.
            String filepath = ImageManager.Companion.getInstance().getRealPathFromURI(this, selectedImage);
            Log.d("TestActivty", filepath);

            ImageBase imageBase = new ImageBase();
            // add(index, e) inserts and shifts later entries rather than replacing. It throws
            // unless index <= size, so slot 2 appends to a shorter list and slot 3 needs two.
            // Picking the same slot twice grows the list.
            switch (imageIndex) {
                case 1:
                    imageBase.setPath(filepath);
                    // Slot 1 always inserts at the front, pushing earlier picks back by one.
                    imageList.add(0, imageBase);
                    break;
                case 2:
                    imgSelect2.setImageURI(selectedImage);
                    imageBase.setPath(filepath);
                    // Worked example: with [A], picking slot 2 twice inserts B1 at 1, then B2 at
                    // min(1, 2) = 1, giving [A, B2, B1].
                    imageList.add(Math.min(1, imageList.size()), imageBase);
                    break;
                case 3:
                    imgSelect3.setImageURI(selectedImage);
                    imageBase.setPath(filepath);
                    imageList.add(2, imageBase);
                    break;
            }
        }
    }

    @Override
    protected void initializationTokenIstorage(String token) {
        // Only tokenV2 is updated here; tokenV1 and the text shown in txtTokenV2 are left as they
        // are.
        tokenV2 = token;
    }

    @Override
    public String getToolName() {
        // Fixed tool name, the same on every call.
        return "BTComponent";
    }

    @Override
    public String getFileNameLocalImage() {
        // The only varying input is the current date as yyyyMMdd, so the arguments passed repeat
        // within a day.
        return CoreUtilHelper.formatImageName("test","1", CoreTimeUtils.getStringCurrentTime("yyyyMMdd"));
    }

    /**
     * These view callbacks are empty, so reports of step detail or step updates cause no reaction
     * on this screen.
     */
    @Override
    public void getCompMaintenanceStepDetailStart() {

    }

    @Override
    public void getCompMaintenanceStepDetailSuccess(@NotNull CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel> compMaintenanceBaseComponentModel) {

    }

    @Override
    public void getCompMaintenanceStepDetailFailed(@NotNull String message) {

    }

    @Override
    public void updateInfoStepStart() {

    }

    @Override
    public void updateInfoStepSuccess() {

    }

    @Override
    public void updateInfoStepFailed(@NotNull String message) {

    }

    @Override
    public void updateInfoCompleteStepStart() {

    }

    @Override
    public void updateInfoCompleteStepSuccess(@NotNull String message) {

    }

    @Override
    public void updateInfoCompleteStepFailed(@NotNull String message) {

    }
}
