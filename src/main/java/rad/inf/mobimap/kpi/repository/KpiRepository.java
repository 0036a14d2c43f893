/*
 * Exposes the KPI ticket and profile calls as Observables of ResponseParser, each built by passing
 * a KpiApiServices call through the inherited map. That step unwraps the response envelope, turns
 * server errors and empty results into stream errors and drives the shared progress dialog.
 * Callers subscribe to the returned stream; the network call runs on an io thread and results
 * arrive on the main thread.
 */
package rad.inf.mobimap.kpi.repository;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

import rad.inf.mobimap.kpi.api.KpiApiServices;
import rad.inf.mobimap.kpi.api.KpiRestClient;
import rad.inf.mobimap.kpi.api.parse.ResponseParser;
import rad.inf.mobimap.kpi.model.FilterListTicketRequest;
import rad.inf.mobimap.kpi.model.KpiDeleteTicketRequest;
import rad.inf.mobimap.kpi.model.KpiDetailReviewedModel;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.model.KpiReviewTicketRequest;
import rad.inf.mobimap.kpi.model.KpiTicketDetailModel;
import rad.inf.mobimap.kpi.model.KpiUpdateOrInsertRequestModel;

public class KpiRepository
    extends RemoteRepository{
    /**
     * Backs every request method below; created once per repository in the constructor.
     */
    private KpiApiServices services;
    private KpiApiServices servicesFake;
    /**
     * Both clients are built eagerly here, so each new KpiRepository creates its own service
     * instances.
     */
    public KpiRepository(){
        services = KpiRestClient.createKpiServies();
        servicesFake = KpiRestClient.createKpiServiesFake();
    }
    public Observable<ResponseParser<KpiProfileModel>> getKpiProfile(){
        return map(services.getKpiProfile());
    }
    public Observable<ResponseParser<List<KpiListTicketModel>>> getListTicket(FilterListTicketRequest request){
        return map(services.getKpiListTicket(request));
    }
    public Observable<ResponseParser<List<KpiListTicketModel>>> getListTicketRating(FilterListTicketRequest request){
        return map(services.getKpiListTicketRating(request));
    }
    public Observable<ResponseParser<KpiTicketDetailModel>> getDetailTicket(String ticketId){
        return map(services.getDetailTicket(ticketId));
    }
    public Observable<ResponseParser<List<KpiOptionModel>>> getOptionDetailTicket(String ticketId, String type){
        return map(services.getOptionDetailTicket(ticketId,type));
    }
    public Observable<ResponseParser<JSONObject>> deleteTicket(KpiDeleteTicketRequest request){
        return map(services.deleteTicket(request));
    }
    public Observable<ResponseParser<JSONObject>> requestReviewTicket(KpiReviewTicketRequest request){
        return map(services.reviewTicket(request));
    }
    /**
     * Creation and update both go to insertOrUpdateInfoTicket with the same request model, so
     * whatever the request carries decides which of the two the server performs.
     */
    public Observable<ResponseParser<JSONObject>> createTicket(KpiUpdateOrInsertRequestModel request){
        return map(services.insertOrUpdateInfoTicket(request));
    }
    public Observable<ResponseParser<JSONObject>> updateTicketInfo(KpiUpdateOrInsertRequestModel request){
        return map(services.insertOrUpdateInfoTicket(request));
    }
    public Observable<ResponseParser<KpiDetailReviewedModel>> getDetailReviewedRequest(String id){
        return map(services.getDetailReviewed(id));
    }
}
