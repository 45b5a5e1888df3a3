package nl.briterel.api;

import h.c_2;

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
 * Retrofit endpoints for cities, users and saved spots; every call returns a c_2 of the decoded
 * JSON body.
 */
public interface TCAPI {
    @GET("cities")
    c_2<List<City>> getCities();

    @GET("cities/{city-briteRelId}")
    c_2<City> getCity(@Path("city-briteRelId") long id);

    @POST("users/authenticate")
    c_2<AuthPayload> logUserIn(@Body AuthPayload payload);

    @POST("users")
    c_2<AuthPayload> registerUser(@Body AuthPayload payload);

    @POST("facebook/register")
    c_2<AuthPayload> registerWithFacebook(@Body Credentials payload);

    @POST("users/spots")
    c_2<Map<String, String>> addSpotToMyCitiest(@Body UserSpot spot);

    @GET("users/{id}/spots")
    c_2<List<Spot>> getMyCitiestSpots(@Path("id") String id);

    @HTTP(method = "DELETE", path = "users/spots", hasBody = true)
    c_2<Map<String, String>> removeSpotFromMyCitiest(@Body UserSpot spot);
}
