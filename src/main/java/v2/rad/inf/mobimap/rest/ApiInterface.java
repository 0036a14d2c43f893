/*
 * Declares the Retrofit service interface through which the app reaches its back-end endpoints for
 * login, QR codes, acceptance, supplies, POP diaries, electric poles, projects, notifications,
 * maintenance checklists, tracking and image upload. Each method maps one HTTP verb and relative
 * path to a call, and Retrofit builds the request from the @Path, @Query, @Header, @Body and @Part
 * arguments. Paths without a leading slash are appended to the Retrofit base URL, while the few
 * that start with "/" resolve against the host root. The return type picks how the call runs: a
 * Call runs only on execute or enqueue, and an RxJava2 Observable or Single sends a new request on
 * each subscription. Several paths are declared more than once with different return or body
 * types, so callers choose the shape they need.
 */
package v2.rad.inf.mobimap.rest;

import com.google.gson.JsonElement;

import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile;
import fpt.inf.rad.core.qr_code.model.QRPrintInfoModel;
import fpt.inf.rad.core.qr_code.model.SearchResultModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import v2.rad.inf.mobimap.about.model.AboutAppModel;
import v2.rad.inf.mobimap.dialogs.ViewObjectTunnerDialog;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableModel;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableTypeModel;
import v2.rad.inf.mobimap.import_acceptance_cable.model.CodeTTModel;
import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV2Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV2Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV2Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;
import v2.rad.inf.mobimap.import_epole.model.GeneralOptionModelV3;
import v2.rad.inf.mobimap.import_epole.model.InfoModel;
import v2.rad.inf.mobimap.import_epole.model.LoadElectricPoleBodyRequestV3;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataResult;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.import_notification.model.NotificationBadgeInfo;
import v2.rad.inf.mobimap.import_notification.model.NotificationCheckList;
import v2.rad.inf.mobimap.import_notification.model.NotificationTask;
import v2.rad.inf.mobimap.import_notification.model.ToolType;
import v2.rad.inf.mobimap.import_object.model.ObjectNearByRadiusModel;
import v2.rad.inf.mobimap.import_object.model.ProjectItemModel;
import v2.rad.inf.mobimap.import_object.model.ProjectObjectSimpleOptionItemModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModelString;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralGroupModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneObjectInfoModel;
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneRouteCableInfoModel;
import v2.rad.inf.mobimap.import_station_container.model.StationContainerInfo;
import v2.rad.inf.mobimap.import_supplies.model.HanNoiModel;
import v2.rad.inf.mobimap.import_supplies.model.HanNoiName;
import v2.rad.inf.mobimap.import_supplies.model.SuppliesModel;
import v2.rad.inf.mobimap.import_supplies.model.UpdateInfoHanNoiModel;
import v2.rad.inf.mobimap.model.BadgeData;
import v2.rad.inf.mobimap.model.CRStarDetailModel;
import v2.rad.inf.mobimap.model.EPoleShortModel;
import v2.rad.inf.mobimap.model.ElectricPoleInfo;
import v2.rad.inf.mobimap.model.ImageResponse;
import v2.rad.inf.mobimap.model.Notification;
import v2.rad.inf.mobimap.model.ObjectInfoModel;
import v2.rad.inf.mobimap.model.ObjectShortModel;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.PermissionRoleUser;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.SimIMEI;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.model.TrackingDocs;
import v2.rad.inf.mobimap.model.TrackingResponse;
import v2.rad.inf.mobimap.model.UploadResponse;
import v2.rad.inf.mobimap.model.Version;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;
import v2.rad.inf.mobimap.model.containerModel.ContainerCheckListDetail;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.model.login.LoginRequest;
import v2.rad.inf.mobimap.model.login.LoginResponse;
import v2.rad.inf.mobimap.model.login.SessionIdResponse;
import v2.rad.inf.mobimap.model.menu.ItemDrawerMenu;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListDetail;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.model.popDiary.Branch;
import v2.rad.inf.mobimap.model.popDiary.Region;
import v2.rad.inf.mobimap.model.userReportModel.ResponseReportModel;

/**
 * Set API để tương tác đến server
 */
public interface ApiInterface {

    /**
     * The RxJava2 Result wrapper delivers both HTTP replies and network failures as onNext values,
     * so subscribers must inspect isError() and the response themselves instead of relying on
     * onError.
     */
    @POST("Login")
    Observable<Result<ResponseResult<ResponseData<LoginResponse>>>> login(@Body LoginRequest loginBody);

    /**
     * Same login reply shape as login, but the body is a RequestBody the caller builds, so its
     * content type and JSON are fixed before this call.
     */
    @POST("authorization/api/account/verifyIam")
    Observable<Result<ResponseResult<ResponseData<LoginResponse>>>> loginIamWithToken(@Body RequestBody requestBody);

    /**
     * Same "Login" path as login, but returned as a plain Call holding LoginResponse directly;
     * nothing is sent until execute() or enqueue() is called on it.
     */
    @POST("Login")
    Call<LoginResponse> loginV2(@Body LoginRequest loginBody);

    /**
     * The auth string goes into the Authorization header as given, so any scheme prefix must
     * already be in it; a null value leaves the header out.
     */
    @POST("GetSession")
    Observable<Result<ResponseData<SessionIdResponse>>> getSessionId(@Body RequestBody body, @Header("Authorization") String auth);

    /**
     * Wrapped in Result like login, so a failed registration arrives as a value, not as an error
     * signal.
     */
    @POST("RegisterIMEI")
    Observable<Result<ResponseResult<ResponseDataNotResult>>> registerIMEI(@Body RequestBody body);

    /**
     * Not wrapped in Result: a non-2xx reply reaches subscribers as an HttpException through
     * onError.
     */
    @GET("GetMenuByUserRight")
    Observable<ResponseResult<ResponseDataList<ItemDrawerMenu>>> getMenuByUser();

    /**
     * Both this and GenerateToken hit token/GenerateToken; this one adds the caller's
     * Authorization header, and the reply body is read as a String.
     */
    @GET("token/GenerateToken")
    Observable<String> requestToken(@Header("Authorization") String auth);

    /**
     * Sends no header of its own, unlike requestToken on the same path.
     */
    @GET("token/GenerateToken")
    Observable<String> GenerateToken();


    //region USER REPORT

    @GET("main/mobimap_config.json")
    Observable<ResponseReportModel> getDataMenuUserReportTutorial();

    //endregion

    //region CONFIRM REVIEW START POP
    @PUT("starPopStep")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> confirmReviewStartPop(@Body RequestBody requestBody);
    //endregion

    //region QR CODE
    @GET("QRCode_GetHistoryByUser/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<QrCableModel>>> QRCodeGetHistoryByUser(@Path("pageNum") int pageNum,
                                                                                      @Path("rowNum") int rowNum);

    /**
     * Placeholders are bound by the annotation names, not the Java parameter names: text fills
     * {query}, filter fills {type}, cableType fills {cabType}. Values are URL-encoded, so a search
     * for "A B" is sent as "A%20B", and a null text throws IllegalArgumentException before any
     * request is made.
     */
    @GET("QRCode_SearchObjectName/{query}/{type}/{cabType}")
    Observable<ResponseResult<ResponseDataList<SearchResultModel>>> QRCodeSearchObjectName(@Path("query") String text,
                                                                                           @Path("type") String filter,
                                                                                           @Path("cabType") int cableType);

    /**
     * The typed model is serialized by the Retrofit converter into the JSON body.
     */
    @POST("QRCode_UpdateInfo")
    Observable<ResponseResult<ResponseDataNotResult>> QRCodeUpdateInfo(@Body QRPrintInfoModel qrCodeBody);


    //endregion

    //region NGHIEM THU TUYEN TRUC
    @GET("getplancodeapi/api/GetPlanCode")
    Observable<ResponseResult<ResponseDataList<PlanCode>>> GetPlanCodeAcceptance(@Query("planCode") String planCode,
                                                                                 @Header("Authorization") String auth);
    /**
     * Paging goes in the path: planCode "P1", pageNum 1, rowNum 20 produce
     * "NghiemThuHT_Cap_GetListByPlan/P1/1/20".
     */
    @GET("NghiemThuHT_Cap_GetListByPlan/{planCode}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<CodeTTModel>>> NghiemThuHTGetListTTOfPlanCode(@Path("planCode") String planCode,
                                                                                              @Path("pageNum") int pageNum,
                                                                                              @Path("rowNum") int rowNum);
    /**
     * Same paging layout as the list above, with a different element type.
     */
    @GET("NghiemThuHT_GetListTDOfPlanCode/{planCode}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<CodeTDModel>>> NghiemThuHTGetListTDOfPlanCode(@Path("planCode") String planCode,
                                                                                              @Path("pageNum") int pageNum,
                                                                                              @Path("rowNum") int rowNum);

    /**
     * tdName is the first segment and planCode the second; swapping the arguments sends them in
     * the wrong order with no compile error, since both are String.
     */
    @GET("NghiemThuHT_GetInfor/{tdName}/{planCode}")
    Observable<ResponseResult<ResponseData<AcceptanceInfrastructureModel>>> NghiemThuHT_GetInfo(@Path("tdName") String tdName,
                                                                                                @Path("planCode") String planCode);

    /**
     * Returned as a Call, so the caller controls the thread through execute() or enqueue().
     */
    @POST("NghiemThuHT_UpdateInfo")
    Call<ResponseResult<ResponseDataNotResult>> NghiemThuHT_UpdateInfo(@Body RequestBody requestBody);

    /**
     * The RequestBody is sent untouched, so its JSON must already match what the endpoint expects.
     */
    @POST("NghiemThuHT_Cap_HN_UpdateStatus")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> uploadStatusHanNoi(@Body RequestBody requestBody);

    /**
     * Same path-encoding rules as the other name searches: a "/" inside tDName is sent as %2F and
     * stays one segment.
     */
    @GET("NghiemThuHT_SearchTDName/{tDName}/{planCode}")
    Observable<ResponseResult<ResponseDataList<CodeTDModel>>> NghiemThuHTSearchTDName(@Path("tDName") String tDName,
                                                                                      @Path("planCode") String planCode);

    /**
     * The search name and the plan code both travel in the path.
     */
    @GET("NghiemThuHT_Cap_HN_GetWeldingInfoByName/{name}/{planCode}")
    Observable<ResponseResult<ResponseDataList<HanNoiModel>>> getWeldingInfoByHanNoiName(@Path("name") String name,
                                                                                          @Path("planCode") String planCode);

    /**
     * Only the name is sent; no plan code narrows this search.
     */
    @GET("NghiemThuHT_Cap_HN_SearchWelding/{name}")
    Observable<ResponseResult<ResponseDataList<HanNoiName>>> getHanNoiName(@Path("name") String name);

    /**
     * Sends a typed model, which the converter serializes, unlike the RequestBody used by the
     * delete below.
     */
    @POST("NghiemThuHT_Cap_HN_UpdateNumbWelding")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> NghiemThuHT_HN_UpdateNumbWelding(@Body UpdateInfoHanNoiModel updateInfoHanNoiModel);

    /**
     * The caller builds the delete body as raw JSON.
     */
    @POST("NghiemThuHT_Cap_HN_DeleteNumbWelding")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> NghiemThuHTHNDelete(@Body RequestBody requestBody);

    /**
     * Uses ResponseResult and ResponseData from the core API package, not the app's own model
     * classes, with a plain List as the payload.
     */
    @GET("NghiemThuHT_Cap_GetListMaterial")
    Observable<fpt.inf.rad.core.api.model.ResponseResult<fpt.inf.rad.core.api.model.ResponseData<List<AcceptanceCableTypeModel>>>> getListCabMaterial();

    /**
     * Both the name and the plan code are path segments.
     */
    @GET("NghiemThuHT_Cap_SearchByName/{ttName}/{planCode}")
    Observable<ResponseResult<ResponseDataList<CodeTTModel>>> NghiemThuTuyenTrucSearchTTName(@Path("ttName") String ttName,
                                                                                              @Path("planCode") String planCode);

    /**
     * cableId fills the single path segment.
     */
    @GET("NghiemThuHT_Cap_GetInfor/{cableId}")
    Observable<ResponseResult<ResponseData<AcceptanceCableModel>>> NghiemThuTuyenTruc_GetInfo(@Path("cableId") String cableId);

    /**
     * Posts the same AcceptanceCableModel type that NghiemThuTuyenTruc_GetInfo returns, so a
     * fetched model can be edited and sent back.
     */
    @POST("NghiemThuHT_Cap_UpdateInfo")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateNghiemThuTuyenTruc(@Body AcceptanceCableModel acceptanceCableModel);

    /**
     * Takes no arguments; the server decides which user's role to return.
     */
    @GET("NghiemThuHT_Cap_GetUserRole")
    Observable<ResponseResult<ResponseData<PermissionRoleUser>>> getPermissionUser();


    //endregion

    //region SUPPLIES
    @GET("NghiemThuHT_VT_GetListByPlan/{planCode}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<SuppliesModel>>> getListSuppliesByPlanCode(@Path("planCode") String planCode,
                                                                                          @Path("pageNum") int pageNum,
                                                                                          @Path("rowNum") int rowNum);

    /**
     * Page numbers behave as in the supplies list: planCode "P1", page 2, 50 rows give
     * ".../P1/2/50".
     */
    @GET("NghiemThuHT_Cap_HN_GetWeldingInfoByPlan/{planCode}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<HanNoiModel>>> getListWeldingsByPlanCode(@Path("planCode") String planCode,
                                                                                        @Path("pageNum") int pageNum,
                                                                                        @Path("rowNum") int rowNum);

    /**
     * This and updateSuppliesValueV2 share the same reply type and differ only in the path they
     * post to.
     */
    @POST("NghiemThuHT_VT_Update")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateSuppliesValue(@Body RequestBody requestBody);

    /**
     * Posts to the _V2 path; the body shape is up to the caller.
     */
    @POST("NghiemThuHT_VT_Update_V2")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateSuppliesValueV2(@Body RequestBody requestBody);

    /**
     * The status payload is a caller-built RequestBody.
     */
    @POST("NghiemThuHT_VT_UpdateStatus")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateVTStatus(@Body RequestBody requestBody);

    /**
     * All four values are path segments, so each must be non-null; a device model such as "SM
     * A505" is sent with its space encoded as %20.
     */
    @GET("CheckImei/{simIMEI}/{deviceIMEI}/{androidOSVersion}/{modelNumber}")
    Observable<ResponseResult<ResponseData<SimIMEI>>> checkSimIMEIV2(@Path("simIMEI") String simIMEI,
                                                                     @Path("deviceIMEI") String deviceIMEI,
                                                                     @Path("androidOSVersion") String androidOSVersion,
                                                                     @Path("modelNumber") String modelNumber);

    /**
     * Same path as checkSimIMEIV2, returned as a Call instead of an Observable.
     */
    @GET("CheckImei/{simIMEI}/{deviceIMEI}/{androidOSVersion}/{modelNumber}")
    Call<ResponseResult<ResponseData<SimIMEI>>> checkSimIMEI(@Path("simIMEI") String simIMEI,
                                                             @Path("deviceIMEI") String deviceIMEI,
                                                             @Path("androidOSVersion") String androidOSVersion,
                                                             @Path("modelNumber") String modelNumber);

    //region POP DIARY
    @GET("MapGetRegionByUser")
    Observable<ResponseResult<ResponseDataList<InfoModel>>> getListRegions();

    /**
     * Same path as getListRegions, but deserialized into Region elements and returned as a Call.
     */
    @GET("MapGetRegionByUser")
    Call<ResponseResult<ResponseDataList<Region>>> getRegionByUser();

    /**
     * regionId fills the path and must not be null.
     */
    @GET("MapGetBranchByRegion/{regionId}")
    Call<ResponseResult<ResponseDataList<Branch>>> getBranchByRegion(@Path("regionId") String regionId);

    /**
     * Returns the raw ResponseBody, so the caller parses the bytes and must close the body.
     */
    @GET("MapGetDiaryByPOP/{popName}")
    Call<ResponseBody> getDiaryByPOP(@Path("popName") String popName);

    /**
     * Coordinates are doubles turned into text with their default string form, for example lat
     * 21.0285 becomes "21.0285" in the path.
     */
    @GET("GetCheckInPOP/{popName}/{lat}/{lng}/{checkListID}")
    Call<ResponseResult<ResponseDataNotResult>> getCheckInPOP(@Path("popName") String popName,
                                                              @Path("lat") double lat,
                                                              @Path("lng") double lng,
                                                              @Path("checkListID") String checkListID);

    /**
     * Add and delete both take raw JSON bodies and return a Call.
     */
    @POST("MapUpdatePOPDiary")
    Call<ResponseResult<ResponseDataNotResult>> addPopDiary(@Body RequestBody requestBody);

    /**
     * Same reply type as addPopDiary.
     */
    @POST("MapDeletePOPDiary")
    Call<ResponseResult<ResponseDataNotResult>> deletePopDiary(@Body RequestBody requestBody);

    //endregion

    //region ELECTRIC POLE
    @GET("PowerPole_LoadByBranch/{branchId}")
    Observable<ResponseResult<ResponseDataList<ElectricPoleV2Model>>> loadListElectricPoleByBranch(@Path("branchId") String branchId);

    /**
     * The location filter travels in a caller-built JSON body, not in the path.
     */
    @POST("PowerPole_LoadNearBy")
    Observable<ResponseResult<ResponseDataList<ElectricPoleV2Model>>> loadListElectricPoleByLocation(@Body RequestBody requestBody);

    /**
     * Posts a typed request model to the _V3 path; the reply still uses ElectricPoleV2Model
     * elements.
     */
    @POST("PowerPole_LoadNearBy_V3")
    Observable<ResponseResult<ResponseDataList<ElectricPoleV2Model>>> getElectricPoleNearByLocationV3(@Body LoadElectricPoleBodyRequestV3 body);

    /**
     * Reads the detail from the path without the _V2 suffix.
     */
    @GET("PowerPole_Detail/{objectID}")
    Observable<ResponseResult<ResponseData<ElectricPoleDetailV2Model>>> getDetailElectricPole(@Path("objectID") String objectID);

    /**
     * Same URL shape as getDetailV3ElectricPole, deserialized into the V2 detail model.
     */
    @GET("PowerPole_Detail_V2/{objectID}")
    Observable<ResponseResult<ResponseData<ElectricPoleDetailV2Model>>> getDetailV2ElectricPole(@Path("objectID") String objectID);

    /**
     * Hits PowerPole_Detail_V2, the same path as getDetailV2ElectricPole, but parses the reply
     * into ElectricPoleDetailV3Model.
     */
    @GET("PowerPole_Detail_V2/{objectId}")
    Observable<ResponseResult<ResponseData<ElectricPoleDetailV3Model>>> getDetailV3ElectricPole(@Path("objectId") String objectID);

    /**
     * Both delete variants take a raw JSON body; they differ only in path.
     */
    @POST("PowerPole_Delete")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> deleteElectricPole(@Body RequestBody requestBody);

    /**
     * Posts to the _V2 delete path.
     */
    @POST("PowerPole_Delete_V2")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> deleteElectricPoleV2(@Body RequestBody requestBody);

    /**
     * Top-level list with no parameters; its ids feed the regionId queries below.
     */
    @GET("PowerPole_GetLocation")
    Observable<ResponseResult<ResponseDataList<GeneralOptionModelV3>>> getRegionsElectricPoleV3();

    /**
     * A null regionId drops the query parameter, so the request goes out as the bare path.
     */
    @GET("PowerPole_GetDistrictByRegion")
    Observable<ResponseResult<ResponseDataList<GeneralOptionModelV3>>> getDistrictsElectricPoleV3(@Query("regionId") String regionId);


    /**
     * districtId comes from an item returned by getDistrictsElectricPoleV3.
     */
    @GET("PowerPole_GetWardsByDistrict")
    Observable<ResponseResult<ResponseDataList<GeneralOptionModelV3>>> getWardsElectricPoleV3(@Query("districtId") String districtId);

    /**
     * Queried by regionId, the same key as the district lookup.
     */
    @GET("PowerPole_GetBranchByLocation")
    Observable<ResponseResult<ResponseDataList<GeneralOptionModelV3>>> getBrandElectricPoleV3(@Query("regionId") String regionId);


    /**
     * Returns a Single, which emits one parsed reply or one error.
     */
    @GET("GetElectricPoleDetail/{objectId}")
    Single<ResponseResult<ResponseData<ElectricPoleInfo>>> getElectricPoleDetail(@Path("objectId") String objectId);

    /**
     * Also a Single; projectId fills the path.
     */
    @GET("loadElectricPoleByProjectID/{projectId}")
    Single<ResponseResult<ResponseDataList<EPoleShortModel>>> loadElectricPoleByProjectID(@Path("projectId") String projectId);

    /**
     * Posts to insertElectricPole; the reply has no ResponseData layer, unlike the _V2 add.
     */
    @POST("insertElectricPole")
    Observable<ResponseResult<ResponseDataNotResult>> insertElectricPole(@Body RequestBody requestBody);

    /**
     * Same reply shape as insertElectricPole.
     */
    @POST("UpdateElectricPole")
    Observable<ResponseResult<ResponseDataNotResult>> updateElectricPole(@Body RequestBody requestBody);

    /**
     * This and insertElectricPoleInfoV3 post to the same PowerPole_Add_V2 path; only the
     * serialized body model differs.
     */
    @POST("PowerPole_Add_V2")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> insertElectricPoleInfoV2(@Body ElectricPoleImportV2Model requestBody);

    /**
     * Same path as insertElectricPoleInfoV2 with the V3 import model as body.
     */
    @POST("PowerPole_Add_V2")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> insertElectricPoleInfoV3(@Body ElectricPoleImportV3Model requestBody);

    /**
     * This and updateElectricPoleInfoV3 share PowerPole_Update_V2 and differ in body model.
     */
    @POST("PowerPole_Update_V2")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateElectricPoleInfoV2(@Body ElectricPoleUpdateV2Model requestBody);

    /**
     * Same path as updateElectricPoleInfoV2 with the V3 update model.
     */
    @POST("PowerPole_Update_V2")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateElectricPoleInfoV3(@Body ElectricPoleUpdateV3Model requestBody);

    /**
     * type selects the option list through the path.
     */
    @GET("PowerPole_GetTypeList/{type}")
    Observable<ResponseResult<ResponseDataList<InfoModel>>> getElectricPoleInfoByType(@Path("type") String type);

    /**
     * name fills the path and is URL-encoded.
     */
    @GET("PowerPole_SearchByName/{name}")
    Observable<ResponseResult<ResponseDataList<InfoModel>>> searchElectricPoleByName(@Path("name") String name);

    /**
     * The path spelling "PowerPole_Search_Oject" is sent as written; query and columnType fill its
     * two segments.
     */
    @GET("PowerPole_Search_Oject/{query}/{type}")
    Observable<ResponseResult<ResponseDataList<SimpleItemModel>>> searchElectricPoleCodeColumnType(@Path("query") String query,
                                                                                                   @Path("type") String columnType);

    /**
     * Same path as the search above, with the values sent as query parameters; any null argument
     * is left out of the query string.
     */
    @GET("PowerPole_Search_Oject")
    Observable<ResponseResult<ResponseDataList<SimpleItemModel>>> searchElectricPoleCodeColumnTypeV3(@Query("name") String name,
                                                                                                     @Query("type") String columnType,
                                                                                                     @Query("locationId") String locationId);
    //endregion

    //region CHECK

    @GET("GetCheckListDetail/{checkListID}")
    Call<ResponseBody> getCheckListDetail(@Path("checkListID") String checkListID);

    /**
     * Coordinates become path text as in getCheckInPOP; the container name and checklist id must
     * be non-null.
     */
    @GET("Cont_GetCheckIn/{contName}/{lat}/{lng}/{checkListID}")
    Observable<ResponseResult<ResponseDataNotResult>> getCheckInContainer(@Path("contName") String contName,
                                                                          @Path("lat") double lat,
                                                                          @Path("lng") double lng,
                                                                          @Path("checkListID") String checkListID);

    /**
     * The password payload is a caller-built JSON body.
     */
    @POST("ChangePassword")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> changePassword(@Body RequestBody body);

    //endregion

    //region HIGHWAY
    @POST("Project_GetNearBy")
    Observable<ResponseResult<ResponseData<ObjectNearByRadiusModel>>> getListProjectObjectsNearByWithRadius(@Body RequestBody requestBody);

    /**
     * branchId fills the first path segment and districtId the second.
     */
    @GET("Project_GetList/{branchId}/{districtId}")
    Observable<ResponseResult<ResponseDataList<ProjectObjectSimpleOptionItemModel>>> getListProjectsByUser(@Path("branchId") String branchId,
                                                                                                           @Path("districtId") String districtId);

    /**
     * Query form of the project list, so a null branchId, districtId or history value is simply
     * omitted.
     */
    @GET("Project_GetListHistory")
    Observable<ResponseResult<ResponseDataList<ProjectItemModel>>> getListProjectsByUserV2(@Query("branchId") String branchId,
                                                                                           @Query("districtId") String districtId,
                                                                                           @Query("history") String history);

    /**
     * objectId fills the path.
     */
    @GET("Project_GetObjectDetail/{objectId}")
    Observable<ResponseResult<ResponseData<ObjectInfoModel>>> getProjectObjectDetailInfo(@Path("objectId") String objectId);

    /**
     * Same GetBranchList path as getListBranch, parsed into ProjectObjectSimpleOptionItemModel
     * items.
     */
    @GET("GetBranchList")
    Observable<ResponseResult<ResponseDataList<ProjectObjectSimpleOptionItemModel>>> getListProjectBranch();

    /**
     * projectId fills the path.
     */
    @GET("GetObjectListByProjectID/{projectId}")
    Observable<ResponseResult<ResponseDataList<ObjectShortModel>>> getProjectObjects(@Path("projectId") String projectId);

    /**
     * The path placeholder is named brandId and is bound to the branchId argument.
     */
    @GET("Project_GetDistrict/{brandId}")
    Observable<ResponseResult<ResponseDataList<ProjectObjectSimpleOptionItemModel>>> getProjectDistrictByBranch(@Path("brandId") String branchId);

    /**
     * districtId fills the path.
     */
    @GET("Project_GetWardByDistrict/{districtId}")
    Observable<ResponseResult<ResponseDataList<ProjectObjectSimpleOptionItemModel>>> getWardsProject(@Path("districtId") String districtId);

    /**
     * type fills the path.
     */
    @GET("GetProjectObjectType/{type}")
    Observable<ResponseResult<ResponseDataList<ProjectObjectSimpleOptionItemModel>>> getProjectObjectType(@Path("type") String type);


    /**
     * Update, delete and import each post a raw JSON body to their own path.
     */
    @POST("Project_UpdateTD")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateObjectProject(@Body RequestBody requestBody);

    /**
     * Same body and reply shape as updateObjectProject.
     */
    @POST("Project_DeleteTD")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> deleteProjectObject(@Body RequestBody requestBody);

    /**
     * Same body and reply shape as updateObjectProject.
     */
    @POST("Project_ImportTD")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> importObjectProject(@Body RequestBody requestBody);

    //endregion

    // region NOTIFICATION

    @POST("list")
    Observable<ResponseResult<ResponseData<NotificationCheckList>>> getNotifications(@Body RequestBody requestBody);

    /**
     * username is sent as the mobi_account query parameter.
     */
    @GET("badge")
    Observable<ResponseResult<ResponseData<NotificationBadgeInfo>>> getNotificationBadge(@Query("mobi_account") String username);

    /**
     * No parameters; returns the list of tool types.
     */
    @GET("listTool")
    Observable<ResponseResult<ResponseDataList<ToolType>>> getNotificationTools();

    /**
     * Unlike the other notification calls, the reply carries a NotificationTask.
     */
    @POST("updateStatus")
    Observable<ResponseResult<ResponseData<NotificationTask>>> updateNotifyState(@Body RequestBody requestBody);

    /**
     * type, page and row count fill the path: type 0, page 1, 20 rows give
     * "GetCheckListByUser2/0/1/20".
     */
    @GET("GetCheckListByUser2/{type}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<POPMaintainModel>>> getPopMaintainList(@Path("type") int type,
                                                                                      @Path("pageNum") int pageNum,
                                                                                      @Path("rowNum") int rowNum);


    /**
     * The cable type is a String segment, while lat and lng are doubles rendered with their
     * default string form.
     */
    @GET("BTNV_GetCheckiN/{tdName}/{cabType}/{lat}/{lng}/{checkListID}")
    Observable<ResponseResult<ResponseDataNotResult>> getCheckInPeripheral(@Path("tdName") String tdName,
                                                                            @Path("cabType") String cabType,
                                                                            @Path("lat") double lat,
                                                                            @Path("lng") double lng,
                                                                            @Path("checkListID") String checkListID);

    /**
     * Reads a fixed JSON path with no parameters; getPeripheralDefaultDetail requests the same
     * path and type.
     */
    @GET("fake_data/master/Cap_bao_tri.json")
    Observable<ResponseResult<ResponseData<PeripheralDetailModel>>> getPeripheralCheckInDetail();

    /**
     * Same path and reply type as the no-argument getPeripheralCheckInDetail.
     */
    @GET("fake_data/master/Cap_bao_tri.json")
    Observable<ResponseResult<ResponseData<PeripheralDetailModel>>> getPeripheralDefaultDetail();

    /**
     * Overload of getPeripheralCheckInDetail: Java picks this one by arity when an id and a type
     * are given, and the reply uses PeripheralDetailModelString.
     */
    @GET("BTNV_GetCheckInListDetail/{id}/{type}")
    Observable<ResponseResult<ResponseData<PeripheralDetailModelString>>> getPeripheralCheckInDetail(@Path("id") String id,
                                                                                                     @Path("type") String type);

    /**
     * Only checkListID varies; the last segment is always the literal "tapdiem".
     */
    @GET("BTNV_GetCheckListDetail/{checkListID}/tapdiem")
    Observable<ResponseResult<ResponseData<PeripheralCheckListDetail>>> getPeripheralCheckListDetail(@Path("checkListID") String checkListID);

    /**
     * checkListID and type fill the two path segments.
     */
    @GET("KSNV_GetCheckListDetail/{checkListID}/{type}")
    Observable<ResponseResult<ResponseData<PeripheralCheckListDetail>>> getPeripheralControlCheckListDetail(@Path("checkListID") String checkListID,
                                                                                                            @Path("type") String type);

    /**
     * Fixed JSON path with no parameters.
     */
    @GET("fake_data/master/ham_bao_tri.json")
    Observable<ResponseResult<ResponseData<PeripheralDetailModel>>> getPeripheralTunnelDetail();

    /**
     * Fixed JSON path; the reply is a PeripheralGroupModel.
     */
    @GET("fake_data/master/Map_baotri_Khaosat.json")
    Observable<ResponseResult<ResponseData<PeripheralGroupModel>>> getDetailGroupPeripheral();

    /**
     * The leading "/" makes Retrofit resolve this path against the host root, dropping any path in
     * the base URL; the payload stays a raw JsonElement for the caller to parse.
     */
    @GET("/tools/api/m/xla/bt/checklist/detailNotify")
    Observable<ResponseResult<ResponseData<JsonElement>>> getNotiMaintenancePeripheral(@Query("checklist_id") String checklistId,
                                                                                       @Query("user_id") String userId);

    /**
     * No leading slash, so this path is appended to the base URL; the data is a raw JsonElement.
     */
    @GET("maintenance/api/stationPop/getDetailNotify")
    Observable<ResponseResult<ResponseData<JsonElement>>> getDetailStationPopMaintenanceNotification(@Query("checklist_id") String checklistId,
                                                                                                     @Query("user_id") String userId);

    /**
     * Sends only the checklist id, under the camel-case query name checklistId.
     */
    @GET("Component_GetDetailNotify")
    Observable<ResponseResult<ResponseData<JsonElement>>> getDetailCompMaintenanceNotification(@Query("checklistId") String checkListId);

    /**
     * Unlike getNotiMaintenancePeripheral, this "tools/..." path has no leading slash and is
     * appended to the base URL.
     */
    @GET("tools/api/m/nocidc/checklist/detailNotify")
    Observable<ResponseResult<ResponseData<JsonElement>>> getNotiMaintenanceDeviceNoc(@Query("checklist_id") String checklistId);

    /**
     * objectType, state type, page and row count fill the path in that order: "C", 1, 1, 20 give
     * "BTNV_GetCheckListByUser/C/1/1/20".
     */
    @GET("BTNV_GetCheckListByUser/{objectType}/{type}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<PeripheralMaintenanceModel>>> getPeripheralMaintenanceList(@Path("objectType") String objectType,
                                                                                                          @Path("type") int type,
                                                                                                          @Path("pageNum") int pageNum,
                                                                                                          @Path("rowNum") int rowNum);

    /**
     * The checklist id and type fill the path.
     */
    @GET("BTNV_GetCheckListDetail/{checklistID}/{type}")
    Observable<ResponseResult<ResponseData<PeripheralDetailModelString>>> getPeripheralDetail(@Path("checklistID") String checklistID,
                                                                                               @Path("type") String type);

    /**
     * checkListID fills the path.
     */
    @GET("BTNV_GetDataNotification/{checkListID}")
    Observable<ResponseResult<ResponseData<PeripheralMaintenanceModel>>> getDataNotificationPeripheral(@Path("checkListID") String checkListID);

    /**
     * type, state and maintainCode are all path segments, so none may be null.
     */
    @GET("BTNV_GetCheckListByMaintainCode/{type}/{state}/{maintainCode}")
    Observable<ResponseResult<ResponseDataList<PeripheralMaintenanceModel>>> searchPeripheralCode(@Path("type") String type,
                                                                                                  @Path("state") String state,
                                                                                                  @Path("maintainCode") String maintainCode);

    /**
     * Same path as updatePeripheralStatusCheckList, but the reply keeps the ResponseData layer.
     */
    @POST("BTNV_UpdateStatusCheckList")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updatePeripheralStatus(@Body RequestBody requestBody);

    /**
     * lat and lng are Strings here, so the caller decides their text format before the call.
     */
    @GET("BTNV_GetCheckInPoint/{lat}/{lng}/{checkInId}")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> requestPeripheralCheckInPoint(@Path("lat") String lat,
                                                                                                   @Path("lng") String lng,
                                                                                                   @Path("checkInId") String checkInId);

    /**
     * Check-in with String coordinates; the name and cable type precede them in the path.
     */
    @GET("BTNV_GetCheckIn/{name}/{cabType}/{lat}/{lng}/{checkListId}")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> requestPeripheralCheckIn(@Path("name") String name,
                                                                                              @Path("cabType") String cabType,
                                                                                              @Path("lat") String lat,
                                                                                              @Path("lng") String lng,
                                                                                              @Path("checkListId") String checkListId);


    /**
     * Checklist data goes in a raw JSON body.
     */
    @POST("BTNV_UpdateCheckListData")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralCheckListData(@Body RequestBody requestBody);

    /**
     * Check-in object data goes in a raw JSON body.
     */
    @POST("BTNV_UpdateCheckInListData")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralCheckInObject(@Body RequestBody requestBody);

    /**
     * Posts the check-in list status as raw JSON.
     */
    @POST("BTNV_UpdateStatusCheckInList")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralStatusCheckInList(@Body RequestBody requestBody);

    /**
     * Same path as updatePeripheralStatus with the ResponseData layer removed from the reply type.
     */
    @POST("BTNV_UpdateStatusCheckList")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralStatusCheckList(@Body RequestBody requestBody);


    /**
     * type, page and row count fill the path.
     */
    @GET("KSNV_GetCheckListByUser/{type}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<PeripheralControlModel>>> getPeripheralControlList(@Path("type") int type,
                                                                                                 @Path("pageNum") int pageNum,
                                                                                                 @Path("rowNum") int rowNum);

    /**
     * Coordinates are doubles rendered with their default string form, as in getCheckInPeripheral.
     */
    @GET("KSNV_GetCheckIn/{tdName}/{cabType}/{lat}/{lng}/{checkListId}")
    Observable<ResponseResult<ResponseDataNotResult>> getCheckInPeripheralControl(@Path("tdName") String tdName,
                                                                                  @Path("cabType") String cabType,
                                                                                  @Path("lat") double lat,
                                                                                  @Path("lng") double lng,
                                                                                  @Path("checkListId") String checkListId);

    /**
     * checkListID fills the path.
     */
    @GET("KSNV_GetDataNotification/{checkListID}")
    Observable<ResponseResult<ResponseData<PeripheralControlModel>>> getDataNotificationPeripheralControl(@Path("checkListID") String checkListID);

    /**
     * Detail read with the checklist id and type in the path.
     */
    @GET("KSNV_GetCheckListDetail/{checklistID}/{type}")
    Observable<ResponseResult<ResponseData<PeripheralDetailModelString>>> getPeripheralControlDetail(@Path("checklistID") String checklistID,
                                                                                                     @Path("type") String type);

    /**
     * Check-in detail read with id and type in the path.
     */
    @GET("KSNV_GetCheckInListDetail/{id}/{type}")
    Observable<ResponseResult<ResponseData<PeripheralDetailModelString>>> getPeripheralControlCheckInDetail(@Path("id") String id,
                                                                                                            @Path("type") String type);

    /**
     * String coordinates, so formatting is left to the caller.
     */
    @GET("KSNV_GetCheckInPoint/{lat}/{lng}/{checkInId}")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> requestPeripheralControlCheckInPoint(@Path("lat") String lat,
                                                                                                          @Path("lng") String lng,
                                                                                                          @Path("checkInId") String checkInId);

    /**
     * Same path template as getCheckInPeripheralControl, with String coordinates and the
     * ResponseData-wrapped reply.
     */
    @GET("KSNV_GetCheckIn/{name}/{cabType}/{lat}/{lng}/{checkListId}")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> requestPeripheralControlCheckIn(@Path("name") String name,
                                                                                                      @Path("cabType") String cabType,
                                                                                                      @Path("lat") String lat,
                                                                                                      @Path("lng") String lng,
                                                                                                      @Path("checkListId") String checkListId);

    /**
     * The method name is spelled searchPeripheraControlCode and must be called as written; all
     * three values are path segments.
     */
    @GET("KSNV_GetCheckListByMaintainCode/{type}/{state}/{maintainCode}")
    Observable<ResponseResult<ResponseDataList<PeripheralMaintenanceModel>>> searchPeripheraControlCode(@Path("type") String type,
                                                                                                         @Path("state") String state,
                                                                                                         @Path("maintainCode") String maintainCode);

    /**
     * Same four-segment layout as getPeripheralMaintenanceList on the KSNV path.
     */
    @GET("KSNV_GetCheckListByUser/{objectType}/{type}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<PeripheralMaintenanceModel>>> getPeripheralControlMaintenanceList(@Path("objectType") String objectType,
                                                                                                                 @Path("type") int type,
                                                                                                                 @Path("pageNum") int pageNum,
                                                                                                                 @Path("rowNum") int rowNum);

    /**
     * Same path as updatePeripheralControlStatusCheckList, with the ResponseData layer in the
     * reply.
     */
    @POST("KSNV_UpdateStatusCheckList")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updatePeripheralControlStatus(@Body RequestBody requestBody);

    /**
     * Checklist data goes in a raw JSON body.
     */
    @POST("KSNV_UpdateCheckListData")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralControlCheckListData(@Body RequestBody requestBody);

    /**
     * Adds checklist data through a raw JSON body.
     */
    @POST("KSNV_AddCheckListData")
    Observable<ResponseResult<ResponseDataNotResult>> addPeripheralControlCheckList(@Body RequestBody requestBody);

    /**
     * The name says update, but the path is KSNV_AddCheckInListData.
     */
    @POST("KSNV_AddCheckInListData")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralControlAddCheckInList(@Body RequestBody requestBody);

    /**
     * Updates check-in list data through a raw JSON body.
     */
    @POST("KSNV_UpdateCheckInListData")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralControlCheckInObject(@Body RequestBody requestBody);

    /**
     * Posts the check-in list status as raw JSON.
     */
    @POST("KSNV_UpdateStatusCheckInList")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralControlStatusCheckInList(@Body RequestBody requestBody);

    /**
     * Same path as updatePeripheralControlStatus without the ResponseData layer.
     */
    @POST("KSNV_UpdateStatusCheckList")
    Observable<ResponseResult<ResponseDataNotResult>> updatePeripheralControlStatusCheckList(@Body RequestBody requestBody);

    /**
     * The leading "/" resolves against the host root, as in getNotiMaintenancePeripheral.
     */
    @GET("/tools/api/m/xla/ks/checklist/detailNotify")
    Observable<ResponseResult<ResponseData<JsonElement>>> getNotiSurveyPeripheral(@Query("checklist_id") String checklistId,
                                                                                  @Query("user_id") String userId);

    /**
     * maintainCode fills the {code} segment after the checklist id.
     */
    @GET("StarPOP_GetDataNoti_V2/{checkListID}/{code}")
    Observable<ResponseResult<ResponseData<JsonElement>>> getDetailStarPopV1Notification(@Path("checkListID") String checkListID,
                                                                                         @Path("code") String maintainCode);

    /**
     * maintainCode is sent as the capitalised query parameter "Code".
     */
    @GET("starPopDetail")
    Observable<ResponseResult<ResponseData<EvaluateQualityDataResult>>> getStarPopDetail(@Query("Code") String maintainCode);


    /**
     * No parameters; lists every container the endpoint returns.
     */
    @GET("GetAllContainer")
    Observable<ResponseResult<ResponseDataList<StationContainerInfo>>> getListStationContainer();

    /**
     * The placeholder {ContainerID} is matched by exact case.
     */
    @GET("GetContainerInfo/{ContainerID}")
    Observable<ResponseResult<ResponseData<StationContainerInfo>>> getDetailStationContainer(@Path("ContainerID") String containerId);

    /**
     * All three values are query parameters, so a null one is left out rather than failing.
     */
    @GET("authorization/api/account/getVersionV2")
    Observable<ResponseResult<ResponseData<Version>>> checkVersionV2(@Query("deviceIMEI") String deviceID,
                                                                     @Query("currentVersion") String currentVersion,
                                                                     @Query("platform") String platform);

    //endregion

    // region CABLE LINE
    @GET("GetCRStarDetail/{routeCableID}")
    Observable<ResponseResult<ResponseData<CRStarDetailModel>>> getCRStarDetail(@Path("routeCableID") String routeCableID);

    /**
     * objectName and type are sent as query parameters.
     */
    @GET("tools/api/m/toolRingTruc/objectDetail")
    Observable<ResponseResult<ResponseDataList<RingBackBoneObjectInfoModel>>> getRingBackBoneObjectInfo(@Query("objectName") String objectName,
                                                                                                    @Query("type") String type);

    /**
     * Only objectName is sent.
     */
    @GET("tools/api/m/toolRingTruc/cableLineDetailV1")
    Observable<ResponseResult<ResponseDataList<RingBackBoneRouteCableInfoModel>>> getRingBackBoneRouteCableInfo(@Query("objectName") String objectName);

    //endregion

    // region NGAM
    @GET("Ngam_GetObjectInfo/{name}/{type}")
    Observable<ResponseResult<ResponseData<ViewObjectTunnerDialog.TunnelObject>>> getDetailTunnelObject(@Path("name") String name,
                                                                                                        @Path("type") String type);
    //endregion

    //region MAINTAIN CONTAINER
    @GET("Cont_GetCheckListDetail/{checkListID}")
    Observable<ResponseResult<ResponseData<ContainerCheckListDetail>>> getContCheckListDetail(@Path("checkListID") String checkListID);

    /**
     * objKey selects the catalog through the path.
     */
    @GET("Cont_GetCheckListCatalog/{objKey}")
    Observable<ResponseResult<ResponseDataList<DataItem>>> getDataSelection(@Path("objKey") String objKey);

    /**
     * contName fills the path.
     */
    @GET("Cont_GetCheckListAccu/{contName}")
    Observable<ResponseResult<ResponseDataList<DataItem>>> getDataAccu(@Path("contName") String contName);

    /**
     * Container checklist data goes in a raw JSON body.
     */
    @POST("Cont_UpdateCheckListData")
    Observable<ResponseResult<ResponseDataNotResult>> updateContCheckListData(@Body RequestBody requestBody);

    /**
     * Posts the container checklist status as raw JSON.
     */
    @POST("Cont_UpdateStatusCheckList")
    Observable<ResponseResult<ResponseDataNotResult>> updateContStatusCheckList(@Body RequestBody requestBody);

    /**
     * checkListID fills the path.
     */
    @GET("Cont_GetDataNotification/{checkListID}")
    Observable<ResponseResult<ResponseData<ContainerMaintenanceModel>>> getDataNotificationCont(@Path("checkListID") String checkListID);

    /**
     * type, page and row count fill the path, as in getPopMaintainList.
     */
    @GET("Cont_GetCheckListByUser2/{type}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<ContainerMaintenanceModel>>> getContainerMaintenanceList(@Path("type") int type,
                                                                                                        @Path("pageNum") int pageNum,
                                                                                                        @Path("rowNum") int rowNum);
    //endregion

    //region MAINTAIN POP

    @GET("GetDataNotification/{checkListID}")
    Observable<ResponseResult<ResponseData<POPMaintainModel>>> getDataNotificationPOP(@Path("checkListID") String checkListID);

    /**
     * This and getDataNotificationPOPStarQSV return the same model from different paths.
     */
    @GET("StarPOP_GetDataNotificationUser/{checkListID}")
    Observable<ResponseResult<ResponseData<POPMaintainModel>>> getDataNotificationPOPStar(@Path("checkListID") String checkListID);

    /**
     * QSV path variant of the star notification read.
     */
    @GET("StarPOP_GetDataNotificationQSV/{checkListID}")
    Observable<ResponseResult<ResponseData<POPMaintainModel>>> getDataNotificationPOPStarQSV(@Path("checkListID") String checkListID);

    /**
     * PUT, POST and the GET in getStarPopDetail share the starPopDetail path, so the HTTP verb
     * alone picks update, insert or read.
     */
    @PUT("starPopDetail")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> uploadInfoEvaluateQualityPop(@Body RequestBody requestBody);

    /**
     * POST on starPopDetail, the insert counterpart of the PUT above.
     */
    @POST("starPopDetail")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> insertInfoEvaluateQualityPop(@Body RequestBody requestBody);
    //endregion

    //region POP STAR
    @GET("StarPOP_GetListByUser/{type}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<EvaluateQualityPopModel>>> getEvaluateQualityPopList(@Path("type") int type,
                                                                                                    @Path("pageNum") int pageNum,
                                                                                                    @Path("rowNum") int rowNum);

    /**
     * Same paging layout as getEvaluateQualityPopList on the QSV path.
     */
    @GET("StarPOP_GetListByQSV/{type}/{pageNum}/{rowNum}")
    Observable<ResponseResult<ResponseDataList<EvaluateQualityPopModel>>> getEvaluateQualityPopQSV(@Path("type") int type,
                                                                                                    @Path("pageNum") int pageNum,
                                                                                                    @Path("rowNum") int rowNum);

    //endregion

    @POST("UpdateStatusCheckList")
    Call<ResponseResult<ResponseDataNotResult>> updateStatusCheckList(@Body RequestBody requestBody);

    /**
     * Returned as a Call; the caller runs it.
     */
    @POST("UpdateCheckListData")
    Call<ResponseResult<ResponseDataNotResult>> updateCheckListData(@Body RequestBody requestBody);

    //region TRACKING
    @POST("api/notifys/getBadge")
    Observable<TrackingResponse<BadgeData>> getBadge(@Body RequestBody body);

    /**
     * The tracking calls use the TrackingResponse wrapper rather than ResponseResult.
     */
    @POST("api/notifys/GetNotify")
    Observable<TrackingResponse<TrackingDocs<Notification>>> getNotificationList(@Body RequestBody body);

    /**
     * The reply payload is read as a String.
     */
    @POST("api/notifys/updateStatusNotify")
    Observable<TrackingResponse<String>> updateStatusNotify(@Body RequestBody body);

    /**
     * removeToken and updateToken share the same body and reply shape.
     */
    @POST("api/users/removeToken")
    Observable<TrackingResponse<String>> removeToken(@Body RequestBody body);

    /**
     * Posts to api/users/updateToken, unlike updateTokenV2, which posts to the bare updateToken
     * path with the ResponseResult wrapper.
     */
    @POST("api/users/updateToken")
    Observable<TrackingResponse<String>> updateToken(@Body RequestBody body);

    /**
     * The bare "updateToken" path is appended to the base URL.
     */
    @POST("updateToken")
    Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> updateTokenV2(@Body RequestBody body);

    //endregion

    @POST("int-upload/api/Map/File/Post/")
    @Multipart
    Observable<UploadResponse> uploadImage(@Part MultipartBody.Part file,
                                           @Part("name") RequestBody name,
                                           @Header("Authorization") String authHeader);

    /**
     * postImage sends the file part plus a "name" form field; imagePathFormat fills a single path
     * segment, so any "/" in it is encoded as %2F rather than splitting the path.
     * getIStorageInfoImage sends its auth under a lower-case "authorization" header, which HTTP
     * treats as equal to "Authorization".
     */
    @POST("uploadImages/{imagePathFormat}")
    @Multipart
    Observable<ImageResponse> postImage(@Part MultipartBody.Part file,
                                        @Part("name") RequestBody name,
                                        @Path("imagePathFormat") String imagePathFormat);

    //region IStorage
    @GET("api/partner/getFileByKey")
    Observable<ResponseResult<ResponseData<IStorageInfoImageFile>>> getIStorageInfoImage(@Header("authorization") String authHeader,
                                                                                         @Query("filekey") String imageKey);


    //endregion

    //region NOC CONTAINER
    @GET("GetBranchList")
    Observable<ResponseResult<ResponseDataList<InfoModel>>> getListBranch();
    //endregion


    @GET("authorization/api/m/getAbout")
    Observable<fpt.inf.rad.core.api.model.ResponseResult<fpt.inf.rad.core.api.model.ResponseData<AboutAppModel>>> getAboutAppInfo();

}
