/*
 * Declares the app's HTTP API as a Retrofit interface and builds the client that serves it.
 * Factory.create() puts together an OkHttp client with a logging interceptor and a second
 * interceptor that reacts to 403 replies and retries a failed connection once. It then hands that
 * client to Retrofit, with Gson for JSON and RxJava call adapters, and returns a generated
 * implementation of this interface. Each annotated method becomes one POST to a path under mUrl.
 * Calling it yields an Observable that makes the request when subscribed and emits the reply,
 * decoded by Gson into the declared type.
 */
package pt.jalverel.vetapp.models;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.models.network.FullTreatmentTypes;
import pt.jalverel.vetapp.models.network.TreatmentPeriodResponse;
import pt.jalverel.vetapp.presenter.sharepet.InvitesSentRequest;
import pt.jalverel.vetapp.presenter.timelineevents.ProfileSettingsResponse;
import pt.jalverel.vetapp.view.settings.AllSettingsFragment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface PetableService {

    /**
     * Interface fields are implicitly public static final. The base URL comes from the system
     * property "petable.api.url" (for example http://127.0.0.1:PORT/api/ for the stand-in server),
     * read once when this interface is first used, so set it before that; without it the given URL
     * is used. Retrofit rejects a base URL that lacks the trailing slash. The relative paths below
     * are appended after "api/", so "v1/user/login" resolves to .../api/v1/user/login.
     */
    String mUrl = System.getProperty("petable.api.url", "https://api.vetservice.example/api/");

    /** Returning an Observable **/

    @Multipart
    @POST("v1/user/pet/save")
    public Observable<PetResponse> savePetWithImage(
            @PartMap Map<String, RequestBody> partMap,
            @Part MultipartBody.Part file
    );

    /**
     * Same pet save path as savePetWithImage, but it sends only the named text parts and no file
     * part.
     */
    @Multipart
    @POST("v1/user/pet/save")
    public Observable<PetResponse> savePetAlternative(
            @PartMap Map<String, RequestBody> partMap
    );

    /**
     * Third way to reach the same pet save path: here the PetSpecification is sent as a JSON body
     * instead of as form-data parts.
     */
    @POST("v1/user/pet/save")
    public Observable<PetResponse> savePet(
            @Body PetSpecification pet
    );

    /**
     * This event save path is shared with savePhoto, saveEditEvent and saveFoodEvent. This method
     * and savePhoto decode the reply straight into a TimelineEvent, while the edit, food and
     * series variants decode it as EditEventResponse.
     */
    @POST("v1/user/pet/event/save")
    public Observable<TimelineEvent> saveEvent(
            @Body TimelineEvent.EventSaveEditRequest eventSaveRequest
    );

    @FormUrlEncoded
    @POST("v1/user/pet/treatments/periods/all")
    public Observable<TreatmentPeriodResponse> getAllPeriods(
            @Field("hash") String hash,
            @Field("language") String language
    );

    /**
     * Sub-treatments of one treatment type, searched by the text the user typed (query). The reply
     * lists them under "types".
     */
    @FormUrlEncoded
    @POST("v1/user/pet/treatments/subtreatments")
    public Observable<SubtreatmentResponse> getSubtreatments(
            @Field("hash") String hash,
            @Field("language") String language,
            @Field("query") String query,
            @Field("treatmentID") int treatmentID
    );

    /**
     * Multipart event save: partMap supplies the event's text parts, each under its map key. file
     * is the binary part, which carries its own part name and file name in its headers.
     */
    @Multipart
    @POST("v1/user/pet/event/save")
    public Observable<TimelineEvent> savePhoto(
            @PartMap Map<String, RequestBody> partMap,
            @Part MultipartBody.Part file
    );

    @POST("v1/user/pet/event/save")
    public Observable<EditEventResponse> saveEditEvent(
            @Body TimelineEvent.EventSaveEditRequest eventSaveRequest
    );

    @POST("v1/user/pet/event/save")
    public Observable<EditEventResponse> saveFoodEvent(
            @Body TimelineEvent.FoodSaveEditRequest eventSaveRequest
    );

    /**
     * Series use their own save path, separate from single events, but the reply is decoded as the
     * same EditEventResponse as an edited event.
     */
    @POST("v1/user/pet/serie/save")
    public Observable<EditEventResponse> saveSerie(
            @Body TimelineEvent.SerieSaveEditRequest serieRequest
    );


    @POST("v1/user/pet/event/delete")
    public Observable<TimelineEvent.DeleteEventResponse> deleteEvent(
            @Body TimelineEvent.DeleteEventRequest deleteEventRequest
    );

    @POST("v1/user/pet/event/confirm")
    public Observable<EditEventResponse> confirm(
            @Body TimelineEvent.ConfirmOverdueRequest deleteEventRequest
    );

    @POST("v1/user/pet/medical/save")
    public Observable<MedicalRecordResponse> saveMedicalRecord(
            @Body SaveMedicalRecordRequest request
    );

    @POST("v1/user/pet/save/conditions")
    public Observable<SaveConditionResponse> saveCondition(
            @Body SaveConditionRequest request
    );

    @POST("v1/user/pet/weight/update")
    public Observable<SaveTargetWeightResponse> saveTargetWeigh(
            @Body SaveTargetWeightRequest request
    );

    @POST("v1/user/pet/bodyscore/save")
    public Observable<SaveBodyScoreResponse> saveBodyScore(
            @Body SaveBodyScoreRequest request
    );


    /**** LOGIN *****/
    @POST("v1/user/login")
    public Observable<TokenResponse> login(@Body UserCredentials userCredentials);

    /**
     * login, signup and loginFacebookService all post a UserCredentials JSON body and read back a
     * TokenResponse, so one reply type serves all three.
     */
    @POST("v1/user/register")
    public Observable<TokenResponse> signup(@Body UserCredentials userCredentials);

    @POST("v1/user/facebook")
    public Observable<TokenResponse> loginFacebookService(@Body UserCredentials userCredentials);

    /**
     * recover and reset send only form fields, yet they also decode their reply into
     * TokenResponse. reset carries the new password as a plain form field next to the hash.
     */
    @FormUrlEncoded
    @POST("v1/user/recoverPassword")
    Observable<TokenResponse> recover(@Field("language") String language, @Field("email") String email);

    @FormUrlEncoded
    @POST("v1/user/resetPassword")
    Observable<TokenResponse> reset(@Field("language") String language, @Field("password") String password, @Field("hash") String hash);

    @POST("v1/clinic/list")
    Observable<ClinicsResponse> getAllClinics(@Body ClinicsRequest clinicsRequest);

    @POST("v1/user/clinic/list")
    Observable<UserClinicsResponse> getUserClinics(@Body PetLovsRequest request);

    /**
     * Same path and body as getUserClinics; only the reply type differs. Gson fills the fields of
     * UserClinicsResponse2 that match the JSON names and leaves the rest at their defaults.
     */
    @POST("v1/user/clinic/list")
    Observable<UserClinicsResponse2> getUserClinics2(@Body PetLovsRequest request);

    @POST("v1/clinic/info")
    Observable<ClinicDetailsResponse> getClinicInfo(@Body ClinicDetailsRequest clinicInfoRequest);

    @FormUrlEncoded
    @POST("v1/user/pet/treatments")
    public Observable<FullTreatmentTypes> getAllTreamentType(
            @Field("hash") String hash,
            @Field("language") String language
    );

    @FormUrlEncoded
    @POST("v1/user/devicetoken/save")
    Observable<TokenResponse> registerToken(@Field("hash") String hash, @Field("language") String language, @Field("token") String token,@Field("os_type") String type);

    @FormUrlEncoded
    @POST("v1/user/details")
    Observable<UserDetailResponse> getUserDetail(@Field("hash") String hash, @Field("language") String language);

    @POST("v1/user/pet")
    Observable<PetInfoResponse> getPetInfo(@Body PetInfoRequest petInfoRequest);

    @POST("v1/user/pet/lovs")
    Observable<PetLovsResponse> getPetLovs(@Body PetLovsRequest request);

    @FormUrlEncoded
    @POST("v1/user/news/list")
    public Observable<FullNews> getFullNews(
            @Field("hash") String hash,
            @Field("language") String language
    );

    @FormUrlEncoded
    @POST("v1/user/news/detail")
    Observable <NewsDetailResponse> getNewsDetail(@Field("hash") String hash, @Field("language") String language, @Field("newID") String newID);

    @FormUrlEncoded
    @POST("v1/user/log/login")
    Observable<LoginControlResponse> loginControl(@Field("hash") String hash, @Field("language") String language);

    @FormUrlEncoded
    @POST("v1/user/pet/list")
    Observable<PetListResponse> getAllPets(@Field("hash") String hash, @Field("language") String language);


    /**
     * The reply decodes into PointsInfo, which extends RealmObject. Gson builds it as a plain,
     * unmanaged object, not one read from or attached to Realm.
     */
    @FormUrlEncoded
    @POST("v1/user/points")
    Observable<PointsInfo> userWallet(@Field("hash") String hash, @Field("language") String language);

    //campanhas
    @FormUrlEncoded
    @POST("v1/campaigns/shelter/list")
    Observable <ShelterListResponse> getShelterList(@Field("hash") String hash, @Field("language") String language);

    @FormUrlEncoded
    @POST("v1/campaigns/shelter/detail")
    Observable <ShelterDetailResponse> getShelterDetail(@Field("hash") String hash, @Field("language") String language, @Field("shelter_id") int id);

    @FormUrlEncoded
    @POST("v1/campaigns/ranking")
    Observable <DonorsRankingResponse> getShelterDonors(@Field("hash") String hash, @Field("language") String language, @Field("shelter_id") int id);

    /**
     * Both ids are ints, so Retrofit writes them as decimal text. For example, shelterID 7 and
     * scaleID 2 add shelter_id=7&scale_id=2 to the hash and language fields.
     */
    @FormUrlEncoded
    @POST("v1/campaigns/shelter/invest")
    Observable <ShelterGivePointsResponse> givePoints(@Field("hash") String hash, @Field("language") String language, @Field("shelter_id") int shelterID, @Field("scale_id") int scaleID);

    /**
     * Same list path as getFullTimeline, with an extra petID field.
     */
    @FormUrlEncoded
    @POST("v1/user/pet/event/list")
    Observable<FullTimeline> getSpecificPetEvents(
            @Field("hash") String hash,
            @Field("petID") int petId,
            @Field("language") String language
    );

    /**
     * Omits petID, so the body holds only hash and language on the same path that
     * getSpecificPetEvents narrows by pet.
     */
    @FormUrlEncoded
    @POST("v1/user/pet/event/list")
    Observable<FullTimeline> getFullTimeline(
            @Field("hash") String hash,
            @Field("language") String language
    );

    /**
     * Only the hash is sent; this call has no language field.
     */
    @FormUrlEncoded
    @POST("v1/user/pet/event/upcoming")
    Observable<FullTimeline> getUpcomingEvents(
            @Field("hash") String hash
    );

    @FormUrlEncoded
    @POST("v1/user/pet/clinic/leave")
    public Observable<TokenResponse> leaveClinic(
            @Field("hash") String hash,
            @Field("language") String language,
            @Field("clinicID") int clinicID
    );

    /**
     * Links the pet to the clinic. The reply body is not read.
     */
    @POST("v1/user/pet/clinic/select")
    Observable<SelectClinicResponse> selectClinic(@Body SelectClinicRequest request);

    @FormUrlEncoded
    @POST("v1/user/pet/event")
    public Observable<FullTimelineEvent> getEventDetail(
            @Field("hash") String hash,
            @Field("eventID") int eventID
    );

    @FormUrlEncoded
    @POST("v1/user/countries")
    public Observable<CountryResponse> getCountries(
            @Field("language") String language
    );

    @POST("v1/clinic/google/maps")
    Observable<EmergencyClinicsResponse> getEmergencyClinics(@Body EmergenyClinicsRequest emergencyClinicsRequest);

    @POST("v1/clinic/google/maps/detail")
    Observable<ClinicGoogleDetailResponse> getClinicGoogle(@Body ClinicGoogleDetailRequest request);

    @POST("v1/clinic/nearby/list")
    Observable<NearbyClinicsResponse> getNearbyClinics(@Body NearbyClinicsRequest request);

    @POST("v1/user/country/districts")
    Observable<CountryStatesResponse> getCountryStates(@Body CountryStatesRequest request);

    /**
     * Same profile save path as saveUserProfile, but it sends only hash, name, email and country,
     * and decodes the reply as TokenResponse.User.
     */
    @FormUrlEncoded
    @POST("v1/user/profile/save")
    Observable<TokenResponse.User> saveUserCountry(
            @Field("hash") String hash,
            @Field("name") String name,
            @Field("email") String email,
            @Field("country") int countryId);

    /**
     * Full profile save on that path, with address, mobile and language added; the reply is read
     * as ProfileSettingsResponse.
     */
    @FormUrlEncoded
    @POST("v1/user/profile/save")
    Observable<ProfileSettingsResponse> saveUserProfile(
            @Field("hash") String hash,
            @Field("name") String name,
            @Field("email") String email,
            @Field("country") int countryId,
            @Field("address") String address,
            @Field("mobile") String mobile,
            @Field("language") String language
    );

    /**
     * The profile image goes as the file part, and the other values as named parts from partMap.
     */
    @Multipart
    @POST("v1/user/uploadimage")
    Observable<ProfileSettingsResponse> saveUserPhoto(
            @PartMap Map<String, RequestBody> partMap,
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("v1/user/pet/healthplan")
    Observable<HealthPlansResponse> getHealthplans(
            @Field("hash") String hash,
            @Field("language") String language,
            @Field("petID") int PetId
    );

    @FormUrlEncoded
    @POST("v1/pet/food/list")
    Observable<BagFoodListResponse> getBagListByPet(
            @Field("hash") String hash,
            @Field("language") String language,
            @Field("pet_id") int PetId
    );

    @FormUrlEncoded
    @POST("v1/pet/food/delete")
    Observable<DeleteBagResponse> deleteBag(
            @Field("hash") String hash,
            @Field("language") String language,
            @Field("bag_id") int bagId
    );

    /**
     * Besides the pet id, the body carries answer_id, taken from answerId.
     */
    @FormUrlEncoded
    @POST("v1/user/pet/delete")
    public Observable<TokenResponse> deletePet(
            @Field("hash") String hash,
            @Field("language") String language,
            @Field("petID") int petId,
            @Field("answer_id") int answerId
    );

    @POST("v1/user/pet/healthplan/save")
    Observable<HealthPlansSaveResponse> saveHealthplans(
            @Body SaveHealthPlansRequest saveHPRequest
    );

    @POST("v1/pet/insurance/list")
    Observable<InsuranceListResponse> getInsuranceList(
            @Body InsuranceListRequest request
    );

    @POST("v1/food/list")
    Observable<FoodListResponse> getFoodList(@Body FoodListRequest request);

    @POST("v1/pet/insurance/save")
    Observable<EditInsuranceResponse> editInsurance(@Body EditInsuranceRequest request);

    @POST("v1/food/save")
    Observable<FoodSaveResponse> saveFood(@Body FoodSaveRequest request);

    @FormUrlEncoded
    @POST("v1/food/types/list")
    Observable<TypeOfFoodResponse> getTypesOfFood(
            @Field("hash") String hash,
            @Field("language") String language
    );

    @FormUrlEncoded
    @POST("v1/food/brands/list")
    Observable<BrandsOfFoodResponse> getBrandsOfFood(
            @Field("hash") String hash,
            @Field("language") String language
    );

    @POST("v1/pet/insurance/delete")
    Observable<DeleteInsuranceResponse> deleteInsurance(@Body DeleteInsuranceRequest request);

    /**
     * changePassword and feedback both read their reply into AllSettingsFragment.ResponseMessage,
     * a type declared inside a view class.
     */
    @POST("v1/user/changePassword")
    Observable<AllSettingsFragment.ResponseMessage> changePassword(@Body ChangePasswordRequest request);

    @POST("v1/user/settings/save")
    Observable<SettingsResponse> changeSettings(@Body ChangeSettingsRequest request);

    @POST("v1/pet/share/invite")
    Observable<InviteShareResponse> sendInviteShare(@Body  InviteShareRequest request);

    @POST("v1/pet/share/revoke")
    Observable<InviteRevokeResponse> revokeInvite(@Body InviteRevokeRequest request);

    @POST("v1/pet/share/reject")
    Observable<InviteRejectResponse> rejectInvite(@Body InviteRejectRequest request);

    @POST("v1/pet/share/invites/sent")
    Observable<InvitesSentResponse> getInvites(@Body InvitesSentRequest request);

    @POST("v1/pet/share/invites/received")
    Observable<InvitesReceivedResponse> getInvitesReceived(@Body InvitesReceivedRequest request);

    @POST("v1/pet/share/accept")
    Observable<InviteAcceptedResponse> acceptInvite(@Body InvitesAcceptedRequest request);

    @POST("v1/clinic/request")
    Observable<NotFoundClinicResponse> requestClinic(@Body NotFoundClinicRequest request);

    @POST("v1/user/feedback")
    Observable<AllSettingsFragment.ResponseMessage> feedback(@Body SendFeedBackRequest request);

    @POST ("v1/user/news/read")
    Observable<NewsReadResponse> newsRead(@Body NewsReadRequest request);


    /**
     * Holds the Retrofit built by create() so that getRetrofit() can hand it out later.
     */
    class Factory {

        /**
         * Set on each successful create() and overwritten by later calls; null until the first
         * success.
         */
        private static Retrofit retrofit;

        /**
         * Builds a fresh OkHttp client and Retrofit on every call, so repeated calls give separate
         * clients, each with its own connection pool. If any builder step throws, the stack trace
         * is printed and null is returned, so callers must check the result.
         */
        public static PetableService create (){

            PetableService service;

            try{
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

                // Request bodies carry passwords and session hashes, so they are not logged
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

                OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

                // Logging is added first, so it wraps the 403 and retry interceptor. It logs each
                // call once, as the app issued it, and sees whichever response that interceptor
                // finally returns, a retried one included.
                httpClient.addInterceptor(logging).addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response;
                        try {
                            Request originalRequest = chain.request();
                            response = chain.proceed(originalRequest);
                            // The PetableApplication hook runs synchronously on the thread making
                            // the request. The 403 response is still returned afterwards, so the
                            // subscriber also receives it, which for these Observable reply types
                            // arrives as an HTTP error.
                            if (response.code() == 403){
                                PetableApplication.removeUserAndProceedToLogin();
                            }

                        }catch (Exception ste){
                            // Only a failed connection is warned about and retried once: that request
                            // never reached the server. OkHttp 3.8 can report one as a
                            // NoSuchElementException when its routes run out. Anything else, a timeout
                            // or a cancelled call, goes to the subscriber as is, as the server may have
                            // acted on it.
                            ste.printStackTrace();
                            // Rethrows with the original type: unchecked exceptions as they are,
                            // and everything else as IOException, the only checked type
                            // chain.proceed declares.
                            if (!(ste instanceof ConnectException || ste instanceof NoSuchElementException)) {
                                if (ste instanceof RuntimeException) {
                                    throw (RuntimeException) ste;
                                }
                                throw (IOException) ste;
                            }
                            // The warning hook runs before the second attempt. That attempt sits
                            // outside any try, so a second failure goes straight to the
                            // subscriber, giving at most two tries.
                            PetableApplication.timeoutWarning();
                            Request originalRequest = chain.request();
                            response = chain.proceed(originalRequest);
                        }
                        return response;
                    }
                }).readTimeout(25, TimeUnit.SECONDS)
                        .connectTimeout(25,TimeUnit.SECONDS);

                // Gson decodes every JSON reply and encodes every @Body.
                // RxJavaCallAdapterFactory.create() sets no scheduler, so each request runs on the
                // thread that subscribes, and callers choose that thread with subscribeOn.
                retrofit = new Retrofit.Builder()
                        .baseUrl(mUrl)
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();

                // Retrofit generates the implementation from this interface's annotations. Each
                // method's annotations are checked when that method is first called, not here.
                service = retrofit.create(PetableService.class);
            }catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return service;
        }

        /**
         * Returns null until create() has succeeded at least once.
         */
        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }
}
