package adservice;

import com.bralerix.ad.config.model.AdConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/** The ad-slot list of the content server; AdConfigManager signs the request. */
public interface AdConfigService {
    @GET("v1/api/adConfig/slots")
    Call<AdConfigResponse> getAdConfig();
}
