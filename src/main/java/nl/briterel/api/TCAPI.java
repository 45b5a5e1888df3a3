/*
 * Declares, through Retrofit annotations, the HTTP calls for listing and fetching cities, signing
 * users in and up, and adding, listing and removing a user's saved spots.
 */
package nl.briterel.api;

import rx.Observable;

import java.util.List;
import java.util.Map;

import nl.briterel.model.AuthPayload;
import nl.briterel.model.City;
import nl.briterel.model.Credentials;
import nl.briterel.model.Spot;
import nl.briterel.model.UserSpot;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for cities, users and saved spots; every call returns an Observable of the decoded
 * JSON body.
 */
public interface TCAPI {
    @GET("cities")
    Observable<List<City>> getCities();

    @GET("cities/{city-briteRelId}")
    Observable<City> getCity(@Path("city-briteRelId") long id);

    /**
     * Sign-in and e-mail sign-up both send an AuthPayload and get one back.
     */
    @POST("users/authenticate")
    Observable<AuthPayload> logUserIn(@Body AuthPayload payload);

    @POST("users")
    Observable<AuthPayload> registerUser(@Body AuthPayload payload);

    @POST("facebook/register")
    Observable<AuthPayload> registerWithFacebook(@Body Credentials payload);

    /**
     * The reply to adding or removing a spot is decoded as a flat map of strings.
     */
    @POST("users/spots")
    Observable<Map<String, String>> addSpotToMyCitiest(@Body UserSpot spot);

    @GET("users/{id}/spots")
    Observable<List<Spot>> getMyCitiestSpots(@Path("id") String id);

    @HTTP(method = "DELETE", path = "users/spots", hasBody = true)
    Observable<Map<String, String>> removeSpotFromMyCitiest(@Body UserSpot spot);
}
