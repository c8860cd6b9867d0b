/*
 * Declares the Retrofit service used to reach the remote API, and Retrofit generates the
 * implementation at runtime. Each method except uploadImage is a POST to api.php, with the request
 * query parameter naming the server function, and serializes its parameter as the body. Each
 * returns a Call that can run once, either synchronously with execute or asynchronously with
 * enqueue. Relative paths resolve against the base URL of the Retrofit instance. uploadImage
 * instead sends multipart image parts to imageUpload.php with a cache header attached.
 */
package com.nt.ws;

import com.nt.Object.WsCategory;
import com.nt.Object.WsModeOfComplain;
import com.nt.Object.WsPriority;
import com.nt.Object.WsRequestSpare;
import com.nt.Object.WsSingleResponce;
import com.nt.Object.WsSubmitAction;
import com.nt.ws.Request.RequestAddComplaintInward;
import com.nt.ws.Request.RequestBranchList;
import com.nt.ws.Request.RequestCASList;
import com.nt.ws.Request.RequestComplaintAction;
import com.nt.ws.Request.RequestComplaintCount;
import com.nt.ws.Request.RequestComplaintDetails;
import com.nt.ws.Request.RequestComplaintHistoryList;
import com.nt.ws.Request.RequestComplaintInward;
import com.nt.ws.Request.RequestComplaintList;
import com.nt.ws.Request.RequestComplaintUpdateStatus;
import com.nt.ws.Request.RequestEngineerList;
import com.nt.ws.Request.RequestFilterData;
import com.nt.ws.Request.RequestGetCustomer;
import com.nt.ws.Request.RequestLogin;
import com.nt.ws.Request.RequestRootCause;
import com.nt.ws.Request.RequestRootCauseUpdate;
import com.nt.ws.Request.RequestSendReport;
import com.nt.ws.Response.ResponseCASList;
import com.nt.ws.Response.ResponseCommon;
import com.nt.ws.Response.ResponseComplaintAction;
import com.nt.ws.Response.ResponseComplaintCount;
import com.nt.ws.Response.ResponseComplaintDetails;
import com.nt.ws.Response.ResponseComplaintHistoryList;
import com.nt.ws.Response.ResponseComplaintInward;
import com.nt.ws.Response.ResponseComplaintList;
import com.nt.ws.Response.ResponseCustomerData;
import com.nt.ws.Response.ResponseEngineerList;
import com.nt.ws.Response.ResponseFilterData;
import com.nt.ws.Response.ResponseForceUpdate;
import com.nt.ws.Response.ResponseLogin;
import com.nt.ws.Response.ResponseManagementComplaintCount;
import com.nt.ws.Response.ResponseManagementComplaintList;
import com.nt.ws.Response.ResponseRootCause;
import com.nt.ws.Response.ResponseRootCauseUpdate;
import com.nt.ws.Response.ResponseUserBranches;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FTSInterface {
    String CACHE = "Cache-Control: public, max-age=640000, s-maxage=640000 , max-stale=10000000";

    /*
    ************************************Remote Interface***********************************************************
     */

    @POST("api.php?request=fnCheckUserLogin")
    Call<ResponseLogin> checkLogin(@Body RequestLogin requestLogin);

    /**
     * This and the filtered variant below take the same RequestComplaintList body and return the
     * same response type. Only the server function named in the query differs.
     */
    @POST("api.php?request=fnGetComplaintList")
    Call<ResponseComplaintList> getComplaintList(@Body RequestComplaintList requestComplaintList);

    @POST("api.php?request=fnGetFilteredPendingComplaints")
    Call<ResponseComplaintList> getFilterPendingComplaintList(@Body RequestComplaintList requestComplaintList);

    /**
     * The management list endpoints reuse RequestComplaintList as their body but decode into
     * ResponseManagementComplaintList, not the plain list type.
     */
    @POST("api.php?request=fnGetmanagementComplaints")
    Call<ResponseManagementComplaintList> getManagementComplaintList(@Body RequestComplaintList requestComplaintList);

    @POST("api.php?request=fnGetFilteredMgmtComplaints")
    Call<ResponseManagementComplaintList> getFilterPendingManagementComplaintList(@Body RequestComplaintList requestComplaintList);

    @POST("api.php?request=fnGetuserBranches")
    Call<ResponseUserBranches> getBranchList(@Body RequestBranchList requestBranchList);

    @POST("api.php?request=fnGetComplaintCount")
    Call<ResponseComplaintCount> getComplaintCount(@Body RequestComplaintCount requestComplaintCount);

    @POST("api.php?request=fnGetComplaintCountBymanagement")
    Call<ResponseManagementComplaintCount> getManagementComplaintCount(@Body RequestComplaintCount requestComplaintCount);

    /**
     * Sends the entire WsSubmitAction bean, including its spares and expenses lists, as a single
     * body.
     */
    @POST("api.php?request=fnAddComplaintAction")
    Call<WsSingleResponce> submitActionData(@Body WsSubmitAction requestSubmitAction);

    @POST("api.php?request=fnUpdateComplaintStatus")
    Call<ResponseCommon> updateComplaintStatus(@Body RequestComplaintUpdateStatus requestComplaintUpdateStatus);

    /**
     * The method name starts with an uppercase letter, unlike most here. Retrofit only reads the
     * annotations, so the name does not affect the request.
     */
    @POST("api.php?request=fnGetCustomerModels")
    Call<ResponseFilterData> GetFilterData(@Body RequestFilterData requestFilterData);

    @POST("api.php?request=fnGetComplaintsHistory")
    Call<ResponseComplaintHistoryList> getComplaintHistoryList(@Body RequestComplaintHistoryList requestComplaintHistoryList);

    @POST("api.php?request=fnGetComplaintAction")
    Call<ResponseComplaintAction> getComplaintAction(@Body RequestComplaintAction requestComplaintAction);

    @POST("api.php?request=fnGetComplaintDetail")
    Call<ResponseComplaintDetails> GetComplaintDetails(@Body RequestComplaintDetails requestComplaintDetails);

    @POST("api.php?request=fnGetCauseSpareAssembleList")
    Call<ResponseCASList> GetCASList(@Body RequestCASList requestCASList);

    @POST("api.php?request=fnAddComplaintInward")
    Call<WsSingleResponce> AddComplainInward(@Body RequestAddComplaintInward requestAddComplaintInward);

    @POST("api.php?request=fnGetComplainRootcause")
    Call<ResponseRootCause> GetRootCauseList(@Body RequestRootCause requestRootCause);

    @POST("api.php?request=fnUpdateComplainDetails")
    Call<ResponseRootCauseUpdate> GetRootCauseUpdate(@Body RequestRootCauseUpdate requestRootCauseUpdate);

    @POST("api.php?request=fnGetCustomer")
    Call<ResponseCustomerData> getCustomerList(@Body RequestGetCustomer requestGetCustomer);

    @POST("api.php?request=fnGetCategoryList")
    Call<WsCategory> categoryList();

    @POST("api.php?request=fnGetEngineers")
    Call<ResponseEngineerList> getEngineer(@Body RequestEngineerList requestEngineerList);

    @POST("api.php?request=fnGetReceivedFromList")
    Call<WsModeOfComplain> modeOfComplainlist();

    @POST("api.php?request=fnGetComplaintInwardList")
    Call<ResponseComplaintInward> complainInwardList(@Body RequestComplaintInward requestComplaintInward);

    @POST("api.php?request=fnGetPriorityList")
    Call<WsPriority> priorityList();

    /**
     * The response is declared as String, so the Retrofit instance must have a converter that can
     * produce a String rather than a parsed object.
     */
    @POST("api.php?request=sendEngineerReport")
    Call<String> sendEngineerReport(@Body RequestSendReport requestSendReport);

    @POST("api.php?request=fnSendSpareMail")
    Call<WsSingleResponce> sendSpareMail(@Body WsRequestSpare requestSpare);

    /**
     * Takes no parameters, so like categoryList the request carries no body content.
     */
    @POST("api.php?request=get_appversion")
    Call<ResponseForceUpdate> forceUpdate();

    /*
    **************************************End Remote Interface*********************************************************
     */

    @Multipart
    @Headers(CACHE)
    @POST("imageUpload.php")
    Call<ResponseBody> uploadImage(@Part MultipartBody.Part[] filename);

}
