/*
 * Declares Retrofit endpoints, each returning an RxJava Observable that emits the parsed response.
 * Every response has the same nesting: ResponseResult holds ResponseData, whose mResult is the
 * payload, either a ticket list, option list, detail model, profile or raw JSONObject. The POST
 * calls send their request model as the body, and the GET calls fill path segments from String
 * arguments. Paths are relative, so they resolve against the base URL of whatever Retrofit
 * instance builds this interface.
 */
package rad.inf.mobimap.kpi.api;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

import rad.inf.mobimap.kpi.api.model.ResponseData;
import rad.inf.mobimap.kpi.api.model.ResponseResult;
import rad.inf.mobimap.kpi.model.FilterListTicketRequest;
import rad.inf.mobimap.kpi.model.KpiDeleteTicketRequest;
import rad.inf.mobimap.kpi.model.KpiDetailReviewedModel;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.model.KpiReviewTicketRequest;
import rad.inf.mobimap.kpi.model.KpiTicketDetailModel;
import rad.inf.mobimap.kpi.model.KpiUpdateOrInsertRequestModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface KpiApiServices {
    @POST("KPI_GetListTicket")
    Observable<ResponseResult<ResponseData<List<KpiListTicketModel>>>> getKpiListTicket(@Body FilterListTicketRequest requestData);

    @POST("GetListTicketRating")
    Observable<ResponseResult<ResponseData<List<KpiListTicketModel>>>> getKpiListTicketRating(@Body FilterListTicketRequest requestData);

    /**
     * Both type and id are placed in the path as given, so an empty string leaves an empty path
     * segment.
     */
    @GET("KPI_OptionRes/{type}/{id}")
    Observable<ResponseResult<ResponseData<List<KpiOptionModel>>>> getOptionDetailTicket(@Path("type")String type, @Path("id")String id);

    @GET("KPI_GetTicketDetail/{id}")
    Observable<ResponseResult<ResponseData<KpiTicketDetailModel>>> getDetailTicket(@Path("id")String id);

    @GET("KPI_GetTicketRatingDetail/{id}")
    Observable<ResponseResult<ResponseData<KpiDetailReviewedModel>>> getDetailReviewed(@Path("id")String id);

    /**
     * The write calls, update, delete and confirm, all return an untyped JSONObject payload, so
     * callers read the result by key rather than through a model.
     */
    @POST("KPI_UpdateTicket")
    Observable<ResponseResult<ResponseData<JSONObject>>> insertOrUpdateInfoTicket(@Body KpiUpdateOrInsertRequestModel requestData);

    @POST("KPI_DeleteTicket")
    Observable<ResponseResult<ResponseData<JSONObject>>> deleteTicket(@Body KpiDeleteTicketRequest requestData);

    @POST("KPI_ConfirmComplete")
    Observable<ResponseResult<ResponseData<JSONObject>>> reviewTicket(@Body KpiReviewTicketRequest request);

    @GET("KPI_ReportTicketStatus")
    Observable<ResponseResult<ResponseData<KpiProfileModel>>> getKpiProfile();
}
