/*
 * Declares the Retrofit endpoints the app uses to reach its backend, all under the relative api/v1
 * prefix. Each method only builds a Call and nothing is sent until a caller runs it with execute
 * or enqueue. A Call can run once, so a retry needs clone. Typed replies map onto Models classes,
 * loosely shaped payloads come back as JsonObject, and file exports come back as raw ResponseBody.
 * Nullable Integer and String query values are left out of the URL when null, while int and double
 * values are always sent.
 */
package com.eltatro.erp.data;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.google.gson.JsonObject;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's own path; a base
 * URL with a path segment needs a trailing slash or that segment is dropped.
 */
public interface ApiService {

    /**
     * The login reply arrives in LoginResponse; no header is declared on any method here, so
     * anything sent with later calls must come from how the client is built.
     */
    @POST("api/v1/login")
    Call<Models.LoginResponse> login(@Body Models.LoginRequest body);

        /**
         * Both filters are optional. For example, projectId null and duration 30 yields
         * api/v1/dashboard/metrics?duration=30, and passing both as null sends the bare path.
         */
        @GET("api/v1/dashboard/metrics")
        Call<Models.DashboardMetricsResponse> getDashboardMetrics(@Query("project_id") Integer projectId,
                                                                    @Query("duration") Integer duration);

    @GET("api/v1/projects")
    Call<Models.ProjectResponse> getProjects();

    @GET("api/v1/projects/{id}")
    Call<Models.ProjectDetailResponse> getProject(@Path("id") int id);

    /**
     * Same path as getProject, but the body is read into a JsonObject instead of ProjectDetailResponse.
     */
    @GET("api/v1/projects/{id}")
    Call<JsonObject> getProjectJson(@Path("id") int id);

    /**
     * A null search or date is omitted rather than sent as an empty value.
     */
    @GET("api/v1/activity-logs")
    Call<Models.ActivityLogsResponse> getActivityLogs(@Query("search") String search,
                                                      @Query("date") String date);

    @GET("api/v1/inventory")
    Call<Models.InventoryResponse> getInventory(@Query("project_id") Integer projectId);

    /**
     * The whole InventoryRequest is written as the request body by whichever converter the
     * Retrofit instance was built with.
     */
    @POST("api/v1/inventory/log")
    Call<Models.CommonResponse> addInventoryLog(@Body Models.InventoryRequest body);

    @GET("api/v1/workforce")
    Call<Models.WorkforceResponse> getWorkforce(@Query("project_id") Integer projectId);

    @POST("api/v1/workforce/entry")
    Call<Models.CommonResponse> addWorkforceEntry(@Body Models.WorkforceRequest body);

    /**
     * Uses the same filter names as getProjectLedger, minus paging. The ResponseBody streams the
     * file and must be closed by the caller once read, or the connection is held.
     */
    @GET("api/v1/transactions/export")
    Call<ResponseBody> exportTransactions(@Query("project_id") Integer projectId,
                                          @Query("type") String type,
                                          @Query("expense_head_id") Integer headId,
                                          @Query("search") String search);

    /**
     * Unfiltered list; getExpenseHeadsForProject hits the same path.
     */
    @GET("api/v1/expense-heads")
    Call<Models.ExpenseHeadResponse> getExpenseHeads();

    @POST("api/v1/expense-heads")
    Call<Models.GenericResponse> createExpenseHead(@Body Models.CreateExpenseHeadRequest body);

    @PUT("api/v1/expense-heads/{id}")
    Call<Models.GenericResponse> updateExpenseHead(@Path("id") int id, @Body Models.UpdateExpenseHeadRequest body);

    @DELETE("api/v1/expense-heads/{id}")
    Call<Models.GenericResponse> deleteExpenseHead(@Path("id") int id);

    @GET("api/v1/me")
    Call<Models.MeResponse> getCurrentUser();

    /**
     * With projectId null this sends exactly the same request as getExpenseHeads.
     */
    @GET("api/v1/expense-heads")
    Call<Models.ExpenseHeadResponse> getExpenseHeadsForProject(@Query("project_id") Integer projectId);

    @POST("api/v1/transaction")
    Call<Models.SubmitTransactionResponse> submitTransaction(@Body Models.SubmitTransactionRequest body);

    /**
     * The type and headId filters match exportTransactions. A null page leaves paging to the
     * server's default.
     */
    @GET("api/v1/project-ledger")
    Call<Models.LedgerResponse> getProjectLedger(@Query("project_id") Integer projectId,
                                                 @Query("type") String type,
                                                 @Query("expense_head_id") Integer headId,
                                                 @Query("page") Integer page);

    /**
     * type is a path segment, so Retrofit percent-encodes it; a value containing a slash becomes
     * %2F instead of adding a segment.
     */
    @GET("api/v1/vouchers/{type}/{id}")
    Call<JsonObject> getVoucher(@Path("type") String type, @Path("id") int id);

    @PUT("api/v1/transaction/{id}")
    Call<Models.CommonResponse> updateTransaction(@Path("id") int id, @Body Models.UpdateTransactionRequest body);

    @DELETE("api/v1/transaction/{id}")
    Call<Models.CommonResponse> deleteTransaction(@Path("id") int id);

    /**
     * Unlike most endpoints here, the project filter key is project rather than project_id. page
     * is a primitive int, so it is always sent, even as page=0.
     */
    @GET("api/v1/company-account")
    Call<JsonObject> getCompanyAccountStatement(@Query("statement") String statement,
                                        @Query("project") Integer projectId,
                                        @Query("page") int page);

    /**
     * The map is serialized as the JSON body as given, so its keys must already be the names the
     * server expects.
     */
    @POST("api/v1/company-account")
    Call<Models.CommonResponse> updateCompanyAccount(@Body java.util.Map<String, Object> body);

    /**
     * No page parameter, so the server picks the page; getClientPaymentsPage targets the same path
     * with an explicit page.
     */
    @GET("api/v1/client-payments")
    Call<Models.ClientPaymentsResponse> getClientPayments(@Query("project_id") Integer projectId);

    /**
     * page is a primitive and is always appended; a null projectId still drops project_id.
     */
    @GET("api/v1/client-payments")
    Call<Models.ClientPaymentsResponse> getClientPaymentsPage(@Query("project_id") Integer projectId,
                                                              @Query("page") int page);

    @GET("api/v1/client-payments/export")
    Call<ResponseBody> exportClientPayments(@Query("project_id") Integer projectId);

    /**
     * Create and update share ClientPaymentRequest; update differs only by the id in the path and
     * the PUT method.
     */
    @POST("api/v1/client-payments")
    Call<Models.CommonResponse> createClientPayment(@Body Models.ClientPaymentRequest body);

    @PUT("api/v1/client-payments/{id}")
    Call<Models.CommonResponse> updateClientPayment(@Path("id") int id, @Body Models.ClientPaymentRequest body);

    @DELETE("api/v1/client-payments/{id}")
    Call<Models.CommonResponse> deleteClientPayment(@Path("id") int id);

    @GET("api/v1/vendors")
    Call<Models.VendorsResponse> getVendors(@Query("project_id") Integer projectId);

    @POST("api/v1/vendors")
    Call<Models.CommonResponse> createVendor(@Body Models.CreateVendorRequest body);

    @PUT("api/v1/vendors/{id}")
    Call<Models.CommonResponse> updateVendor(@Path("id") int id, @Body Models.UpdateVendorRequest body);

    @DELETE("api/v1/vendors/{id}")
    Call<Models.CommonResponse> deleteVendor(@Path("id") int id);

    @GET("api/v1/vendors/{id}/ledger")
    Call<Models.VendorLedgerResponse> getVendorLedger(@Path("id") int id);

    @POST("api/v1/vendors/{id}/ledger")
    Call<Models.CommonResponse> addVendorLedgerEntry(@Path("id") int id, @Body Models.VendorLedgerRequest body);

    @POST("api/v1/vendors/{id}/payment")
    Call<Models.CommonResponse> payVendor(@Path("id") int id, @Body Models.VendorPaymentRequest body);

    @GET("api/v1/projects/create-meta")
    Call<Models.CreateProjectMetaResponse> getCreateProjectMeta();

    @GET("api/v1/investors")
    Call<Models.InvestorListResponse> getInvestors();

    @POST("api/v1/investors")
    Call<Models.CommonResponse> createInvestor(@Body Models.CreateInvestorRequest body);

    @GET("api/v1/investors/{id}")
    Call<Models.InvestorShowResponse> getInvestor(@Path("id") int id);

    @PUT("api/v1/investors/{id}")
    Call<Models.CommonResponse> updateInvestor(@Path("id") int id, @Body Models.UpdateInvestorRequest body);

    @DELETE("api/v1/investors/{id}")
    Call<Models.CommonResponse> deleteInvestor(@Path("id") int id);

    /**
     * Returns a raw stream for the single investor named by id; the caller must close the
     * ResponseBody.
     */
    @GET("api/v1/investors/{id}/export")
    Call<ResponseBody> exportInvestors(@Path("id") int id);

    @POST("api/v1/investors/{id}/assign-project")
    Call<Models.CommonResponse> assignInvestorProject(@Path("id") int id,
                                                      @Body Models.AssignEquityRequest body);

    @POST("api/v1/investors/{id}/invest")
    Call<Models.CommonResponse> investInvestor(@Path("id") int id,
                                               @Body Models.InvestorMoneyRequest body);

    @POST("api/v1/investors/{id}/withdraw")
    Call<Models.CommonResponse> withdrawInvestor(@Path("id") int id,
                                                 @Body Models.InvestorMoneyRequest body);

    @POST("api/v1/investors/{id}/return")
    Call<Models.CommonResponse> returnInvestorMoney(@Path("id") int id,
                                                    @Body Models.InvestorMoneyRequest body);

    @POST("api/v1/investors/{id}/deposit")
    Call<Models.CommonResponse> depositInvestor(@Path("id") int id,
                                                @Body Models.InvestorMoneyRequest body);

    /**
     * entryId identifies one investor ledger entry, not an investor, so this path has no investor
     * id.
     */
    @DELETE("api/v1/investors/entries/{entryId}")
    Call<Models.CommonResponse> deleteInvestorEntry(@Path("entryId") int entryId);

    /**
     * The doubles are always sent and formatted with Double.toString. For example, 10000000
     * becomes sale_amount=1.0E7, while 1500.5 becomes 1500.5.
     */
    @GET("api/v1/investors/settle/{projectId}")
    Call<JsonObject> getInvestorSettlement(@Path("projectId") int projectId,
                                   @Query("sale_amount") double saleAmount,
                                   @Query("sale_costs") double saleCosts);

    /**
     * Same path as getInvestorSettlement but POST, carrying the settlement as a free-form map
     * body.
     */
    @POST("api/v1/investors/settle/{projectId}")
    Call<Models.CommonResponse> settleInvestors(@Path("projectId") int projectId,
                                                @Body java.util.Map<String, Object> body);

    /**
     * Project creation takes a free-form map; getCreateProjectMeta supplies the reference data for
     * building it.
     */
    @POST("api/v1/projects")
    Call<Models.CreateProjectResponse> createProject(@Body Map<String, Object> body);

    /**
     * Replies with GenericResponse, while deleteProject on the same path replies with
     * CommonResponse.
     */
    @PUT("api/v1/projects/{id}")
    Call<Models.GenericResponse> updateProject(@Path("id") int id, @Body Map<String, Object> body);

    @DELETE("api/v1/projects/{id}")
    Call<Models.CommonResponse> deleteProject(@Path("id") int id);

    /**
     * Both ids fill path segments: id picks the project and milestoneId picks the milestone within
     * it.
     */
    @POST("api/v1/projects/{id}/milestones/{milestoneId}/certify")
    Call<Models.CommonResponse> certifyMilestone(@Path("id") int id,
                                                 @Path("milestoneId") int milestoneId,
                                                 @Body Models.CertifyMilestoneRequest body);

    @POST("api/v1/projects/{id}/boq-items")
    Call<Models.CommonResponse> addBoqItem(@Path("id") int id, @Body Models.BoqRequest body);

    @DELETE("api/v1/projects/{id}/boq-items/{boqId}")
    Call<Models.CommonResponse> deleteBoqItem(@Path("id") int id, @Path("boqId") int boqId);

    @POST("api/v1/projects/{id}/snags")
    Call<Models.CommonResponse> addSnag(@Path("id") int id, @Body Models.SnagRequest body);

    /**
     * Snag, substitution and change-order status changes all use StatusUpdateRequest, each on its
     * own path.
     */
    @POST("api/v1/projects/{id}/snags/{snagId}/status")
    Call<Models.CommonResponse> updateSnagStatus(@Path("id") int id,
                                                 @Path("snagId") int snagId,
                                                 @Body Models.StatusUpdateRequest body);

    @POST("api/v1/projects/{id}/substitutions")
    Call<Models.CommonResponse> addSubstitution(@Path("id") int id, @Body Models.SubstitutionRequest body);

    @POST("api/v1/projects/{id}/substitutions/{subId}/status")
    Call<Models.CommonResponse> updateSubstitutionStatus(@Path("id") int id,
                                                         @Path("subId") int subId,
                                                         @Body Models.StatusUpdateRequest body);

    @POST("api/v1/projects/{id}/change-orders")
    Call<Models.CommonResponse> createChangeOrder(@Path("id") int id, @Body Models.ChangeOrderRequest body);

    @POST("api/v1/projects/{id}/change-orders/{coId}/status")
    Call<Models.CommonResponse> updateChangeOrderStatus(@Path("id") int id,
                                                        @Path("coId") int coId,
                                                        @Body Models.StatusUpdateRequest body);

    @POST("api/v1/projects/{id}/parties")
    Call<Models.CommonResponse> addProjectParty(@Path("id") int id, @Body Models.PartyRequest body);

    @DELETE("api/v1/projects/{id}/parties/{partyId}")
    Call<Models.CommonResponse> deleteProjectParty(@Path("id") int id, @Path("partyId") int partyId);

    @POST("api/v1/projects/{id}/documents")
    Call<Models.CommonResponse> addProjectDocument(@Path("id") int id, @Body Models.DocumentRequest body);

    @DELETE("api/v1/projects/{id}/documents/{docId}")
    Call<Models.CommonResponse> deleteProjectDocument(@Path("id") int id, @Path("docId") int docId);

    @GET("api/v1/projects/{id}/agreement")
    Call<Models.AgreementResponse> getAgreement(@Path("id") int id);

    /**
     * Saving a draft answers with AgreementSaveResponse rather than the generic CommonResponse.
     */
    @POST("api/v1/projects/{id}/agreement/save-draft")
    Call<Models.AgreementSaveResponse> saveAgreementDraft(@Path("id") int id,
                                                          @Body Models.SaveAgreementRequest body);

    @POST("api/v1/projects/{id}/activate")
    Call<Models.CommonResponse> activateProject(@Path("id") int id,
                                                @Body Models.ActivateProjectRequest body);

    @POST("api/v1/projects/{id}/handover")
    Call<Models.CommonResponse> handoverProject(@Path("id") int id, @Body Models.HandoverRequest body);

    @POST("api/v1/projects/{id}/progress-logs")
    Call<Models.CommonResponse> addProgressLog(@Path("id") int id, @Body Models.ProgressLogRequest body);

    @POST("api/v1/projects/{id}/transition-status")
    Call<Models.CommonResponse> transitionProjectStatus(@Path("id") int id,
                                                        @Body Models.TransitionStatusRequest body);

    @POST("api/v1/logout")
    Call<Models.GenericResponse> logout();

    @GET("api/v1/companies")
    Call<Models.CompaniesResponse> getCompanies();

    /**
     * The search text goes in q; a null query sends the bare path.
     */
    @GET("api/v1/users")
    Call<Models.UsersResponse> searchUsers(@Query("q") String query);

    @GET("api/v1/inventory/meta")
    Call<Models.InventoryMetaResponse> getInventoryMeta();

    /**
     * Create and update share UserRequest; only the PUT path carries the id.
     */
    @POST("api/v1/users")
    Call<Models.CommonResponse> createUser(@Body Models.UserRequest body);

    @PUT("api/v1/users/{id}")
    Call<Models.CommonResponse> updateUser(@Path("id") int id, @Body Models.UserRequest body);

    @DELETE("api/v1/users/{id}")
    Call<Models.CommonResponse> deleteUser(@Path("id") int id);

    /**
     * Takes no target state, so the caller cannot choose the resulting status; the request is a
     * POST with an empty body.
     */
    @POST("api/v1/users/{id}/toggle")
    Call<Models.CommonResponse> toggleUserStatus(@Path("id") int id);
}
